/*
 * Handles in-app purchases through mBillingClient. It looks up a product, launches the purchase
 * flow, consumes each completed purchase, saves a record of it in a local JSON file, and reports
 * each outcome to ThirdActivity as a JSON message with code 65542. initGooglePay must run first,
 * because it sets mContext and mBillingClient, which every other method uses. After each
 * successful connection, queryPurchase sends already-owned purchases back through handlePurchase.
 * The record file holds one JSON array that is read whole and rewritten whole on every change, and
 * file_delete and file_getOrder find entries by their spOrder field.
 */
package org.cocos2dx.lua.thirdsdk;

import android.app.Activity;
import android.content.Context;

import com.android.billingclient.api.b_2;
import com.android.billingclient.api.d_2;
import com.android.billingclient.api.e_2;
import com.android.billingclient.api.f_2;
import com.android.billingclient.api.g;
import com.android.billingclient.api.h;
import com.android.billingclient.api.i;
import com.android.billingclient.api.j;
import com.android.billingclient.api.k;
import com.android.billingclient.api.l;
import com.android.billingclient.api.m;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*

Google Play 内购

购买成功后会确认消耗，商品可以再次购买
购买记录保存在本地文件中，通过 file_delete 删除

*/

public class GPPayManager implements j{

    /**
     * The file is opened by name in the app's private files directory, through openFileOutput,
     * openFileInput and getFileStreamPath.
     */
    private static String GOOGLEPAY_JSON_FILENAME = "hwyw_googlepay.json";

    /**
     * Created on first call to getInstance and reused after that.
     */
    private static GPPayManager mInstance;

    /**
     * Set by initGooglePay. googlePay casts it to Activity, so it must be an Activity by the time
     * a purchase is launched.
     */
    public static Context mContext;

    private b_2 mBillingClient;

    /**
     * Static flag written only by the connection callbacks. When it is true,
     * checkServiceConnectedAndDoPay pays at once without reconnecting.
     */
    private static boolean mIsConnected;

    /**
     * If the stored text does not parse, this returns an empty array, so the next save replaces
     * the unreadable file with only the new entries.
     */
    private JSONArray file_get_array() {
        String content = file_get_content();
        try {
            return new JSONArray(content);
        }
        catch (Exception e){
            e.printStackTrace();
        }
        return new JSONArray();
    }

    private void file_save(JSONArray list){
        try {
            // MODE_PRIVATE replaces the old contents, so each call writes the full array given and
            // nothing else.
            FileOutputStream fs = mContext.openFileOutput(GOOGLEPAY_JSON_FILENAME, Context.MODE_PRIVATE);
            fs.write(list.toString().getBytes());
            fs.close();
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    public static GPPayManager getInstance() {
        if(mInstance == null) {
            mInstance = new GPPayManager();
        }

        return mInstance;
    }

    private void googlePay(k skuDetails, String payLoad) {
        e_2.a_2 billingBuilder = e_2
                .j()
                .a(skuDetails)
                .a(payLoad);
        // The cast throws ClassCastException if mContext was set from a Context that is not an
        // Activity.
        mBillingClient.a((Activity)mContext, billingBuilder.a());
    }

    /**
     * Chooses a branch by the result code. Code 0 with a non-null list consumes each purchase.
     * Code 1 and any other code send a failure message. Code 7 calls queryPurchase so the owned
     * item is found and consumed again. Code 0 with a null list falls through to the last branch
     * and reports PURCHASE_ERROR_PURCHASE_FAILED with purchaseErrorCode "0".
     */
    @Override
    public void onPurchasesUpdated(f_2 billingResult, List<i> list) {
        if (billingResult.a() == 0 && list != null) {
            for (i purchase : list) {
                handlePurchase(purchase);
            }
        }
        else if (billingResult.a() == 1) {
            // 用户取消
            try {
                JSONObject json = new JSONObject();
                json.put("purchaseResult", "ANDROID_PURCHASE_FAILED");
                json.put("purchaseErrorType", "PURCHASE_ERROR_USER_CANCELED");
                json.put("purchaseErrorCode", String.valueOf(billingResult.a()));
                // Every purchase result in this class, success or failure, uses the same message
                // code, 65542.
                ThirdActivity.getInstance().sendHandlerMsg(json.toString(), 65542);
            }
            catch (JSONException e) {
                e.printStackTrace();
            }
        }
        else if (billingResult.a() == 7) {
            // 你已经买过该商品且该商品只能买一次
            queryPurchase();
        }
        else {
            try {
                JSONObject json = new JSONObject();
                json.put("purchaseResult", "ANDROID_PURCHASE_FAILED");
                json.put("purchaseErrorType", "PURCHASE_ERROR_PURCHASE_FAILED");
                json.put("purchaseErrorCode", String.valueOf(billingResult.a()));
                ThirdActivity.getInstance().sendHandlerMsg(json.toString(), 65542);
            }
            catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds consumeParams from purchase.e(), the same value later sent as token. The local record
     * and the success message are produced only after the consume callback returns code 0. On any
     * other code, no record is saved and PURCHASE_ERROR_CONSUME_FAILED is sent with that code.
     */
    private void handlePurchase(i purchase) {
        g.a_2 consumeParams = g.b().a(purchase.e());
        mBillingClient.a(consumeParams.a(), new h() {
            @Override
            public void a(f_2 billingResult, String purchaseToken) {
                if (billingResult.a() == 0) {
                    // The player id is read when the consume finishes, not when the purchase
                    // began. A purchase recovered at startup is therefore tagged with whoever is
                    // current at that moment.
                    String nowPlayerId = ThirdActivity.getInstance().getNowPlayerId();
                    PurchaseInfo purchaseRecord = new PurchaseInfo(purchase, nowPlayerId);
                    // The record is saved before the success message is sent, so a lookup by
                    // spOrder can find it as soon as the game hears of the purchase.
                    savePurchaseHistory(purchaseRecord);

                    try {
                        JSONObject json = new JSONObject();
                        json.put("purchaseResult", "ANDROID_PURCHASE_SUCCESS");
                        json.put("purchaseErrorType", "");
                        json.put("purchaseErrorCode", "");
                        // 订单号
                        json.put("spOrder", purchase.b());
                        // 产品id
                        json.put("wareId", purchase.g());
                        json.put("token", purchase.e());
                        json.put("packName", purchase.d());
                        com.android.billingclient.api.a_2 accountIdentifiers = purchase.a();
                        // If purchase.a() returns null, payLoad is sent as an empty string.
                        json.put("payLoad", accountIdentifiers != null ? accountIdentifiers.a() : "");
                        ThirdActivity.getInstance().sendHandlerMsg(json.toString(), 65542);
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                else {
                    try {
                        JSONObject json = new JSONObject();
                        json.put("purchaseResult", "ANDROID_PURCHASE_FAILED");
                        json.put("purchaseErrorType", "PURCHASE_ERROR_CONSUME_FAILED");
                        json.put("purchaseErrorCode", String.valueOf(billingResult.a()));
                        ThirdActivity.getInstance().sendHandlerMsg(json.toString(), 65542);
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Reads the whole array, appends one record and writes it all back. Nothing checks for an
     * existing entry with the same spOrder.
     */
    private void savePurchaseHistory(PurchaseInfo purchaseRecord) {
        JSONArray list = file_get_array();
        list.put(purchaseRecord.toJson());
        file_save(list);
    }

    /**
     * Builds the client with this object as the listener for purchase updates, then starts a
     * connection. The disconnect callback and a failed setup both clear mIsConnected.
     */
    void initGooglePay(Context context) {
        mContext = context;

        b_2.a_2 builder = b_2
                .a(context)
                .b()
                .a(this);

        mBillingClient = builder.a();

        mBillingClient.a(new d_2() {
            @Override
            public void a() {
                mIsConnected = false;
            }

            @Override
            public void a(f_2 result) {
                if (result.a() == 0) {
                    mIsConnected = true;

                    // 处理已购买但尚未消耗的商品
                    queryPurchase();
                }
                else {
                    mIsConnected = false;
                }
            }
        });
    }

    private void queryPurchase() {
        // The query runs synchronously for type "inapp" and uses c() as the result code. When that
        // code is 0, requireNonNull throws NullPointerException if the list from b() is null. An
        // empty list does nothing.
        i.a_2 purchasesResult = mBillingClient.a("inapp");
        if (purchasesResult.c() == 0
                && !Objects.requireNonNull(purchasesResult.b()).isEmpty()) {
            for (i purchase : purchasesResult.b()) {
                handlePurchase(purchase);
            }
        }
    }

    /**
     * When no connection is flagged, this starts a new connection and passes productId and payLoad
     * to pay_GP from the callback. If the connection fails, it sends
     * PURCHASE_ERROR_CONNECT_GOOGLE_PLAY with an empty code instead.
     */
    void checkServiceConnectedAndDoPay(String productId, String payLoad) {
        if (mIsConnected) {
            pay_GP(productId, payLoad);
            return;
        }

        mBillingClient.a(new d_2() {
            @Override
            public void a() {
                mIsConnected = false;
            }

            @Override
            public void a(f_2 result) {
                if (result.a() == 0) {
                    mIsConnected = true;

                    pay_GP(productId, payLoad);
                }
                else {
                    mIsConnected = false;

                    try {
                        JSONObject json = new JSONObject();
                        json.put("purchaseResult", "ANDROID_PURCHASE_FAILED");
                        json.put("purchaseErrorType", "PURCHASE_ERROR_CONNECT_GOOGLE_PLAY");
                        json.put("purchaseErrorCode", "");
                        ThirdActivity.getInstance().sendHandlerMsg(json.toString(), 65542);
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Queries details for this one product id as type "inapp". Only details whose a() equals
     * productId start a purchase. If the list is non-empty but nothing matches, no message is
     * sent.
     */
    void pay_GP(String productId, String payLoad) {

        List<String> skuList = new ArrayList<>();
        skuList.add(productId);
        l.a_2 params =
                l
                        .d()
                        .a(skuList)
                        .a("inapp");

        mBillingClient.a(params.a(), new m() {
            @Override
            public void a(f_2 result, List<k> skuDetailsList) {
                if (result.a() == 0) {
                    if (skuDetailsList == null || skuDetailsList.isEmpty()) {
                        try {
                            JSONObject json = new JSONObject();
                            json.put("purchaseResult", "ANDROID_PURCHASE_FAILED");
                            json.put("purchaseErrorType", "PURCHASE_ERROR_QUERY_SKU_DETAILS_NONE");
                            // For this error, purchaseErrorCode carries the product id rather than
                            // a numeric code.
                            json.put("purchaseErrorCode", productId);
                            ThirdActivity.getInstance().sendHandlerMsg(json.toString(), 65542);
                        }
                        catch (JSONException e) {
                            e.printStackTrace();
                        }
                        return;
                    }

                    for (k skuDetails : skuDetailsList) {
                        if (productId.equals(skuDetails.a())) {
                            googlePay(skuDetails, payLoad);
                        }
                    }
                }
                else {
                    try {
                        JSONObject json = new JSONObject();
                        json.put("purchaseResult", "ANDROID_PURCHASE_FAILED");
                        json.put("purchaseErrorType", "PURCHASE_ERROR_QUERY_SKU_DETAILS_FAIL");
                        json.put("purchaseErrorCode", String.valueOf(result.a()));
                        ThirdActivity.getInstance().sendHandlerMsg(json.toString(), 65542);
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Removes only the first entry whose spOrder matches, then rewrites the file even when nothing
     * matched. If any entry checked before the match has no spOrder, getString throws and the file
     * is left unchanged.
     */
    void file_delete(String spOrder) {
        try {
            JSONArray list = file_get_array();
            for (int i = 0; i < list.length(); i++) {
                JSONObject p = list.getJSONObject(i);
                if (p.getString("spOrder").equals(spOrder)) {
                    list.remove(i);
                    break;
                }
            }
            file_save(list);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the matching record as JSON text, or an empty string when there is no match or any
     * entry fails to read. When nothing matches, the unchanged array is written back before
     * returning.
     */
    String file_getOrder(String spOrder) {
        try {
            JSONArray list = file_get_array();
            for (int i = 0; i < list.length(); i++) {
                JSONObject p = list.getJSONObject(i);
                if (p.getString("spOrder").equals(spOrder)) {
                    return p.toString();
                }
            }
            file_save(list);
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * Creates an empty file if none exists, then reads as many bytes as available() reports in a
     * single read and decodes them as UTF-8. An empty file gives "[]". If an exception happens
     * before the content is read, the result is also "[]".
     */
    String file_get_content() {
        String content = "[]";
        try {
            File fileGooglePay = mContext.getFileStreamPath(GOOGLEPAY_JSON_FILENAME);
            if (fileGooglePay == null || !fileGooglePay.exists()) {
                FileOutputStream fs = mContext.openFileOutput(GOOGLEPAY_JSON_FILENAME, Context.MODE_PRIVATE);
                fs.close();
            }
            FileInputStream stream = mContext.openFileInput(GOOGLEPAY_JSON_FILENAME);
            byte[] buffer = new byte[stream.available()];
            stream.read(buffer);
            content = new String(buffer, StandardCharsets.UTF_8);
            stream.close();
            if (content.isEmpty()) {
                content = "[]";
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return content;
    }
}
