/*
 * Connects Lua game scripts to Facebook and Google login, Google Play payment, rewarded ads,
 * Facebook sharing and analytics. Most static entry points store a Lua callback id in a static
 * field, then start SDK work on the UI thread. Results come back as JSON strings posted through
 * sendHandlerMsg with a message code. handleMessage picks the callback id for that code and calls
 * the Lua function on the GL thread, then releases it. onCreate must run before any static method,
 * because they rely on mActivity, mContext, handler and mFirebaseAnalytics.
 */
package org.cocos2dx.lua.thirdsdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import c.c.b.c.c.g;
import c.c.b.c.c.h;

import com.appsflyer.AppsFlyerLib;
import com.facebook.e_2;
import com.facebook.i;
import com.facebook.share.c.f_2;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.BaseActivity;
import org.json.JSONException;
import org.json.JSONObject;

public class ThirdActivity extends BaseActivity {
    /**
     * Static references set in onCreate and read by the static methods that Lua calls.
     */
    private static Activity mActivity;
    private static ThirdActivity mInstance;
    private static Context mContext;
    public static ThirdHandler handler;

    /**
     * -1 means no callback is registered; handleMessage only delivers to ids greater than zero.
     */
    private static int loginCallBackId = -1;
    private static int payCallBackId = -1;
    private static int LoadRewardedAdCallBackId = -1;
    private static int showRewardedCallBackId = -1;
    private static int getThirdProfileCallbackId = -1;
    private static int facebookShareLuaCallback = -1;

    /**
     * Set true only when the availability check in initGpData returns 0. It gates Google login and
     * Google Play payment.
     */
    private static boolean googleserviceFlag = false;
    /**
     * getGoogleAdvertId returns this placeholder until the background task in determineAdvertId
     * finishes.
     */
    private static String googleAdvertId = "NONE_GOOGLE_AD_ID";
    private static String nowPlayerId = "1";
    private static FirebaseAnalytics mFirebaseAnalytics = null;

    private static e_2 shareCallbackManager;

    /**
     * mInstance is never set by onCreate, so this lazily builds a separate ThirdActivity object.
     * It is used here only to call sendHandlerMsg, which goes through the static handler, so that
     * object needs no lifecycle of its own.
     */
    public static ThirdActivity getInstance(){
        if(mInstance == null)
            mInstance = new ThirdActivity();
        return mInstance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.setEnableVirtualButton(false);
        super.onCreate(savedInstanceState);
        // mContext and mActivity must be set before initGpData and determineAdvertId, which read
        // them. The handler must exist before any SDK result is posted.
        mActivity = this;
        mContext = this;
        handler = new ThirdHandler(mActivity);
        initGpData();
        FaceBookManager.getInstance().initFaceBook(mContext);
        GoogleLogin.getInstance().initGoogleLogin(mActivity);
        GoogleAdsManager.getInstance().initGoogleAds(mContext);
        GPPayManager.getInstance().initGooglePay(mContext);

        determineAdvertId();
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(mActivity);

        // This manager collects the share dialog's results. onActivityResult forwards to it, and
        // shareToFacebook registers with it.
        shareCallbackManager = e_2.a_2.a();
    }

    /**
     * A result code of 0 marks Google services as available. Any other code leaves the flag false
     * and shows a toast. An exception leaves the flag false without a toast.
     */
    private static void initGpData(){
        try {
            int code = c.c.b.c.c.e_2.a().b(mContext);
            if (code == 0) {
                googleserviceFlag = true;
            }
            if(!googleserviceFlag){
                Toast.makeText(mContext, "Your device does not install Google services and cannot use related services!", Toast.LENGTH_LONG).show();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    // 在一个服务线程去获取广告ID
    private static void determineAdvertId() {
        // doInBackground runs off the main thread. onPostExecute runs on the main thread and is
        // the only place that writes googleAdvertId.
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                com.google.android.gms.ads.x.a_2.a_3 info = null;
                try {
                    info = com.google.android.gms.ads.x.a_2.a(mActivity);
                } catch (g | IllegalStateException | IOException | h e) {
                    e.printStackTrace();
                }
                String advertId = null;
                try {
                    // A failed lookup, or info.b() returning true, is handled the same way as no
                    // id.
                    if (info == null || info.b()) {
                        advertId = null;
                    } else {
                        advertId = info.a();
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                return advertId;
            }
            @Override
            protected void onPostExecute(String advertId) {
                if (advertId != null) {
                    googleAdvertId = advertId;
                } else {
                    // Unable to get the advertising ID, falling back on a locally stored ID
                    SharedPreferences pref = mActivity.getPreferences(Context.MODE_PRIVATE);
                    String key = "LOCAL_DEVICE_ID";
                    advertId = pref.getString(key, "ABC");
                    // "ABC" is the default that means nothing is stored yet. On a first launch
                    // without an ad id, a UUID is generated and saved. Later launches read the
                    // same UUID back.
                    if (advertId.equals("ABC")) {
                        // Still no luck, randomly generate an Identifier and store for further
                        // requests.
                        advertId = UUID.randomUUID().toString();
                        SharedPreferences.Editor editor = pref.edit();
                        editor.putString(key, advertId);
                        editor.apply();
                    }
                    googleAdvertId = advertId;
                }
            }
        }.execute();
    }

    public String getNowPlayerId(){
        return nowPlayerId;
    }

    /**
     * Holds the activity weakly so queued messages do not keep it alive. Messages that arrive
     * after it has been collected are dropped. It is built in onCreate on the main thread, so
     * messages are handled there.
     */
    static class ThirdHandler extends Handler {
        private WeakReference<Activity> activityRef;

        ThirdHandler(Activity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // The cast relies on onCreate passing this ThirdActivity.
            ThirdActivity activity = (ThirdActivity) activityRef.get();
            if (activity != null) {
                activity.handleMessage(msg);
            }
        }
    }

    /**
     * Can be called from any thread. The text travels in the bundle under "msg", and the handling
     * happens on the thread that owns the handler. Needs onCreate to have run, or handler is null.
     */
    public void sendHandlerMsg(String info, int type){
        Message msg = new Message();
        msg.what = type;
        Bundle bundle = new Bundle();
        bundle.putString("msg",info);
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    /**
     * Codes map to callbacks as follows: 65541 login, 65542 pay, 65543 rewarded ad load, 65544
     * rewarded ad show, 65545 profile, 65546 Facebook share. All of them are routed through
     * loginCallBackForCocos2dx.
     */
    private void handleMessage(Message msg) {
        switch (msg.what){
            case 65541:
                if(loginCallBackId > 0) {
                    loginCallBackForCocos2dx(msg.getData().getString("msg"),loginCallBackId);
                }
                break;
            case 65542:
                if(payCallBackId > 0) {
                    loginCallBackForCocos2dx(msg.getData().getString("msg"),payCallBackId);
                }
                break;
            case 65543:
                if(LoadRewardedAdCallBackId > 0) {
                    loginCallBackForCocos2dx(msg.getData().getString("msg"),LoadRewardedAdCallBackId);
                }
                break;
            case 65544:
                if(showRewardedCallBackId > 0) {
                    loginCallBackForCocos2dx(msg.getData().getString("msg"),showRewardedCallBackId);
                }
                break;
            case 65545:
                if(getThirdProfileCallbackId > 0) {
                    loginCallBackForCocos2dx(msg.getData().getString("msg"),getThirdProfileCallbackId);
                }
                break;
            case 65546:
                if(facebookShareLuaCallback > 0) {
                    loginCallBackForCocos2dx(msg.getData().getString("msg"),facebookShareLuaCallback);
                }
                break;
            // This case reads its text from msg.obj, not the bundle, so its sender must put a
            // String in obj; sendHandlerMsg does not.
            case 65539:
                String info = (String) msg.obj;
                Toast.makeText(mContext,info,Toast.LENGTH_LONG).show();
                break;
            default:
                break;
        }
    }

    /**
     * Does nothing unless the check on the link-content class passes. In that case Lua gets no
     * reply on 65546. Results reach the registered callback through onActivityResult, which
     * forwards to shareCallbackManager.
     */
    public static void shareToFacebook(String url,int callBackId){
        if (com.facebook.share.d.a_2.c(f_2.class)) {
            facebookShareLuaCallback = callBackId;
            f_2.b_2 builder = new f_2.b_2();
            builder.a(Uri.parse(url));
            f_2 shareContent = builder.a();

            com.facebook.internal.j shareDialog = new com.facebook.share.d.a_2(mActivity);
            shareDialog.a(shareCallbackManager, new com.facebook.g<com.facebook.share.a_2>() {
                @Override
                public void a(com.facebook.share.a_2 result) {
                    // Each of the three callbacks turns its outcome into a success flag plus an
                    // error text. Only the callback that receives the share result reports
                    // success.
                    facebookShareResult(1,null);
                }
                @Override
                public void a() {
                    facebookShareResult(0,"Share Canceled.");
                }
                @Override
                public void a(i error) {
                    facebookShareResult(0,error.toString());
                }
            }, 0x5b);

            shareDialog.a(shareContent);
        }
    }

    /**
     * For example, a cancel posts
     * {"sdkShareResult":"ANDROID_SDK_SHARE_FAIL","sdkShareError":"Share Canceled."} with code
     * 65546. On success the error is an empty string.
     */
    private static void facebookShareResult(int success,String errLog){
        try {
            if(success == 1){
                JSONObject json = new JSONObject();
                json.put("sdkShareResult","ANDROID_SDK_SHARE_SUCCESS");
                json.put("sdkShareError","");
                getInstance().sendHandlerMsg(json.toString(), 65546);
            }
            else{
                JSONObject json = new JSONObject();
                json.put("sdkShareResult","ANDROID_SDK_SHARE_FAIL");
                json.put("sdkShareError",errLog);
                getInstance().sendHandlerMsg(json.toString(), 65546);
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    /**
     * The callback id is stored before the UI-thread task runs, so a result posted with code 65541
     * finds it. type must not be null. Values other than "facebook" or "google" start nothing, and
     * no reply is sent.
     */
    public static void thirdLogin(String type,int callbackId){
        loginCallBackId = callbackId;
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(type.equals("facebook")){
                    FaceBookManager.getInstance().FBLogin();
                }
                else if(type.equals("google")){
                    // Without Google services, a failure reply is posted at once instead of
                    // starting sign-in.
                    if(googleserviceFlag)
                        GoogleLogin.getInstance().signIn();
                    else if(!googleserviceFlag){
                        try {
                            JSONObject json = new JSONObject();
                            json.put("sdkLoginResult","ANDROID_SDK_LOGIN_FAIL");
                            json.put("sdkLoginErrorCode","NONE_GOOGLE_SERVICE");
                            json.put("openid","");
                            json.put("token","");
                            getInstance().sendHandlerMsg(json.toString(), 65541);
                        }catch (JSONException ex){
                            ex.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    /**
     * FBbind runs first, then the login flow for callBackType. Any result posted with code 65541
     * goes to callbackId.
     */
    public static void bindFackbookAccount(String callBackType,int callbackId){
        FaceBookManager.getInstance().FBbind();
        thirdLogin(callBackType,callbackId);
    }

    /**
     * "FBCX" logs out of Facebook and "GG" signs out of Google. Null or any other value does
     * nothing.
     */
    public static void sdkLogout(String last_payment){
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(last_payment == null)
                    return;

                if(last_payment.equals("FBCX")){
                    FaceBookManager.getInstance().FBLogout();
                }
                else if(last_payment.equals("GG")) {
                    GoogleLogin.getInstance().signOut();
                }
            }
        });
    }

    /**
     * A profile reply posted with code 65545 reaches callbackId.
     */
    public static void requestThirdProfile(int callbackId){
        getThirdProfileCallbackId = callbackId;
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FaceBookManager.getInstance().requestProfile();
            }
        });
    }

    /**
     * Every result is forwarded to all three receivers whatever its requestCode; each one checks
     * the codes it cares about.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        FaceBookManager.getInstance().onActivityResult(requestCode,resultCode,data);
        GoogleLogin.getInstance().onActivityResult(requestCode,resultCode,data);
        shareCallbackManager.a(requestCode, resultCode, data);
    }

    @Override
    protected void onStart(){
        super.onStart();
        GoogleLogin.getInstance().onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops results still queued, so none are delivered after destroy.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * The call runs on the GL thread, where the Lua state lives. The Lua function is released
     * right after the call, so a callback id serves a single reply, and Lua must register a new
     * one for its next request.
     */
    private static void loginCallBackForCocos2dx(final String msg, final int platformCallbackId){
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                if(platformCallbackId > 0) {
                    Cocos2dxLuaJavaBridge.callLuaFunctionWithString(platformCallbackId, msg);
                    Cocos2dxLuaJavaBridge.releaseLuaFunction(platformCallbackId);
                }
            }
        });
    }

    /**
     * pay_data must be JSON with string-readable "wareId" and "payload", for example
     * {"wareId":"gem_100","payload":"abc"}. Bad JSON or a missing key is caught before
     * payCallBackId is set, so no reply is sent.
     */
    public static void on_pay_third(String pay_data,int callbackId){
        try {
            JSONObject js_data = new JSONObject(pay_data);
            final String ware_id = js_data.getString("wareId");
            final String payLoad = js_data.getString("payload");
            payCallBackId = callbackId;
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Without Google services, a failure reply is posted with code 65542 instead
                    // of starting payment.
                    if(googleserviceFlag)
                        GPPayManager.getInstance().checkServiceConnectedAndDoPay(ware_id, payLoad);
                    else if(!googleserviceFlag){
                        try {
                            JSONObject json = new JSONObject();
                            json.put("purchaseResult","ANDROID_PURCHASE_FAILED");
                            json.put("purchaseErrorType","PURCHASE_ERROR_NONE_GOOGLE_SERVICE");
                            json.put("purchaseErrorCode","");
                            getInstance().sendHandlerMsg(json.toString(), 65542);
                        }catch (JSONException ex){
                            ex.printStackTrace();
                        }
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The three order-record methods only delegate to GPPayManager's stored order data.
     */
    public static void deleteGPOrderInfo(String orderID){
        GPPayManager.getInstance().file_delete(orderID);
    }

    /**
     * The load result is expected back with code 65543, and showRewardedVideo's result with code
     * 65544.
     */
    public static void loadRewardedVideoAd(int callbackId){
        LoadRewardedAdCallBackId = callbackId;
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GoogleAdsManager.getInstance().createAndLoadRewardedAd();
            }
        });
    }

    public static void showRewardedVideo(int callbackId){
        showRewardedCallBackId = callbackId;
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GoogleAdsManager.getInstance().showRewardedVideo();
            }
        });
    }

    public static String getGPPayInfoList(){
        return GPPayManager.getInstance().file_get_content();
    }

    /**
     * Returns the placeholder if called before the background lookup completes.
     */
    public static String getGoogleAdvertId(){
        return googleAdvertId;
    }

    public static String getGPOrderInfo(String orderId){
        return GPPayManager.getInstance().file_getOrder(orderId);
    }

    /**
     * Logs only when the JSON has "playerId". That value goes to both AppsFlyer "af_login" and the
     * Firebase "login" event. Needs onCreate to have set mFirebaseAnalytics.
     */
    public static void thirdLoginStatistics(String accountIdInfo){
        if(accountIdInfo == null)
            return;

        try {
            JSONObject js_data = new JSONObject(accountIdInfo);
            if(js_data.has("playerId")){
                String playerId = js_data.getString("playerId");
                Map< String, Object > eventValues = new HashMap<>();
                eventValues.put("LoginPlayerId", playerId);
                AppsFlyerLib.getInstance().logEvent(mContext,"af_login",eventValues);

                Bundle bundle = new Bundle();
                bundle.putString("LoginPlayerId", playerId);
                mFirebaseAnalytics.a("login", bundle);
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    public static void thirdPayStatistics(String payInfo){
        if(payInfo == null)
            return;

        try {
            JSONObject js_data = new JSONObject(payInfo);
            // All four keys are required, or the whole report is skipped. getString turns numbers
            // into text, so a payPrice of 4.99 is sent as "4.99".
            String orderId = js_data.getString("orderId");
            String payPrice = js_data.getString("payPrice");
            String priceType = js_data.getString("priceType");
            String payType = js_data.getString("payType");

            Map< String, Object > eventValues = new HashMap<>();
            eventValues.put("af_revenue", payPrice);
            eventValues.put("af_content_type", payType);
            eventValues.put("af_content_id", orderId);
            eventValues.put("af_currency", priceType);

            AppsFlyerLib.getInstance().logEvent(mContext,"af_purchase",eventValues);

            Bundle bundle = new Bundle();
            bundle.putString("price", payPrice);
            bundle.putString("payment_type", payType);
            bundle.putString("item_id", orderId);
            bundle.putString("currency", priceType);

            // The same bundle is logged under two Firebase event names.
            mFirebaseAnalytics.a("add_payment_info", bundle);

            mFirebaseAnalytics.a("purchase", bundle);
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    public static void doPlatformTrackEvent(String eventName,String extraData){
        if(extraData == null)
            return;

        try {
            Map<String, Object> eventValues = new HashMap<>();
            Bundle firbaseBundle = new Bundle();

            // Every top-level key is copied as a string to both services. For example, {"level":5}
            // sends level="5", and nested objects are sent as their JSON text. An empty object
            // still logs the event, just with no parameters.
            JSONObject js_data = new JSONObject(extraData);
            Iterator<String> iter = js_data.keys();
            while (iter.hasNext()) {
                String key = iter.next();
                String value = js_data.getString(key);
                eventValues.put(key, value);
                firbaseBundle.putString(key, value);
            }

            AppsFlyerLib.getInstance().logEvent(mContext,eventName,eventValues);
            mFirebaseAnalytics.a(eventName, firbaseBundle);
        }catch (JSONException e){
            e.printStackTrace();
        }
    }
    /**
     * Updates the value that getNowPlayerId returns; until this is called, it stays "1".
     */
    public static void setNowPlayerId(String playerId){
        nowPlayerId = playerId;
        // 将玩家ID设置到Bugly
        CrashReport.setUserId(nowPlayerId);
    }
}
