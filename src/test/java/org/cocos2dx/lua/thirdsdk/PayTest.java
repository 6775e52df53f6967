/*
 * Tests buying through Google Play billing and the purchase records ThirdActivity keeps. sell
 * writes the store state straight into the billing preferences file the billing client reads. That
 * state is the ids on sale and, when paid, one owned purchase. pay calls on_pay_third and lets the
 * main looper deliver the reply, which the tests read back from the Lua log by callback id.
 */
package org.cocos2dx.lua.thirdsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Jobs 8 and 9: buying on Google Play, and the purchase records. */
public class PayTest extends ThirdActivityTestBase {

    /** Puts the product on sale; when paid, the store also holds it as an owned purchase. */
    private static void sell(String sku, boolean paid) {
        // The purchase's orderId, token, packageName and accountId reappear in the success reply
        // as spOrder, token, packName and payLoad.
        String owned = "[{\"orderId\":\"GPA.1\",\"sku\":\"" + sku + "\",\"token\":\"t1\","
                + "\"packageName\":\"org.cocos2dx.lua\",\"accountId\":\"acc\"}]";
        // commit writes at once, so the billing client sees this state on its next read.
        RuntimeEnvironment.getApplication().getSharedPreferences("billing_stand_in", Context.MODE_PRIVATE).edit()
                .putStringSet("onSale", Collections.singleton(sku))
                .putString("owned", paid ? owned : "[]")
                .commit();
    }

    private static void pay(String payData, int callbackId) {
        ThirdActivity.on_pay_third(payData, callbackId);
        idle();
    }

    @Test
    public void paidProductIsConsumedAndAnsweredAsSuccess() throws Exception {
        start(true, true);
        sell("gem", true);
        // The product is already owned, so the purchase ends as success with that owned purchase's
        // fields.
        pay("{\"wareId\":\"gem\",\"payload\":\"p\"}", 31);

        JSONObject answer = luaJson(31);
        assertEquals("ANDROID_PURCHASE_SUCCESS", answer.getString("purchaseResult"));
        assertEquals("GPA.1", answer.getString("spOrder"));
        assertEquals("gem", answer.getString("wareId"));
        assertEquals("t1", answer.getString("token"));
        assertEquals("org.cocos2dx.lua", answer.getString("packName"));
        // payLoad carries the accountId acc, not the payload p sent in the pay data.
        assertEquals("acc", answer.getString("payLoad"));
    }

    @Test
    public void purchaseRecordsAreKeptUntilDeleted() throws Exception {
        start(true, true);
        // The player id set here is stored in the record made by the next purchase.
        ThirdActivity.setNowPlayerId("42");
        sell("gem", true);
        pay("{\"wareId\":\"gem\",\"payload\":\"p\"}", 32);

        JSONObject record = new JSONArray(ThirdActivity.getGPPayInfoList()).getJSONObject(0);
        assertEquals("42", record.getString("playerId"));
        assertEquals("t1", record.getString("purchaseToken"));
        // Looking the order up by orderId gives the same record the list holds.
        assertEquals(record.toString(), ThirdActivity.getGPOrderInfo("GPA.1"));

        ThirdActivity.deleteGPOrderInfo("GPA.1");
        // A deleted or unknown order reads as an empty string, not null, and an empty list as the
        // JSON array [].
        assertEquals("", ThirdActivity.getGPOrderInfo("GPA.1"));
        assertEquals("[]", ThirdActivity.getGPPayInfoList());
    }

    @Test
    public void failedPurchasesAreAnsweredWithTheirError() throws Exception {
        start(true, true);
        sell("gem", false);
        pay("{\"wareId\":\"gem\",\"payload\":\"p\"}", 33);
        // The product is on sale but not owned, so the billing flow ends as cancelled by the user.
        assertEquals("PURCHASE_ERROR_USER_CANCELED", luaJson(33).getString("purchaseErrorType"));

        pay("{\"wareId\":\"coin\",\"payload\":\"p\"}", 34);
        // coin is not on sale, so no details come back and the error code carries the requested
        // id.
        assertEquals("PURCHASE_ERROR_QUERY_SKU_DETAILS_NONE", luaJson(34).getString("purchaseErrorType"));
        assertEquals("coin", luaJson(34).getString("purchaseErrorCode"));

        pay("{\"wareId\":\"gem\"}", 35);
        // Pay data without a payload gets no reply at all.
        assertNull(lua(35));
    }

    @Test
    public void withoutThePlayStoreTheConnectionFails() throws Exception {
        // Play services is present but the Play Store is not, so connecting to billing fails.
        start(true, false);
        sell("gem", true);
        pay("{\"wareId\":\"gem\",\"payload\":\"p\"}", 36);
        assertEquals("PURCHASE_ERROR_CONNECT_GOOGLE_PLAY", luaJson(36).getString("purchaseErrorType"));
    }

    @Test
    public void unknownOrderIsNotFoundAndNothingIsDeleted() throws Exception {
        start(true, true);
        sell("gem", true);
        pay("{\"wareId\":\"gem\",\"payload\":\"p\"}", 37);
        String records = ThirdActivity.getGPPayInfoList();

        assertEquals("", ThirdActivity.getGPOrderInfo("GPA.unknown"));
        ThirdActivity.deleteGPOrderInfo("GPA.unknown");
        // Deleting an unknown order leaves the records string exactly as it was.
        assertEquals(records, ThirdActivity.getGPPayInfoList());
    }
}
