/*
 * Holds one purchase's identifiers together with the player id that made it, and turns them into a
 * JSON object. The constructor copies four values from the billing purchase object, and toJson
 * writes them under fixed keys.
 */
package org.cocos2dx.lua.thirdsdk;

import com.android.billingclient.api.i;

import org.json.JSONException;
import org.json.JSONObject;

class PurchaseInfo {
    private String orderId;
    private String productId;
    private String purchaseToken;
    private String packageName;
    private String playerId;

    /**
     * Values are read once here, so later changes to the purchase object do not reach this
     * instance.
     */
    PurchaseInfo(i purchase, String playerId){
        this.orderId = purchase.b();
        this.productId = purchase.g();
        this.purchaseToken = purchase.e();
        this.packageName = purchase.d();
        this.playerId = playerId;
    }

    /**
     * A JSONException is caught and the object built so far is returned. With org.json, putting a
     * null value removes the key, so a missing field is left out rather than written as null.
     */
    JSONObject toJson(){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("spOrder", orderId);
            jsonObject.put("productId", productId);
            jsonObject.put("purchaseToken", purchaseToken);
            jsonObject.put("packageName", packageName);
            jsonObject.put("playerId", playerId);
        }catch (JSONException e){
            e.printStackTrace();
        }
        return jsonObject;
    }
}
