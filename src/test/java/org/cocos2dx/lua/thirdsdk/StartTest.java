/*
 * Tests what starting ThirdActivity sets up and the calls that need no login: the advertising id,
 * statistics and the current player id. Each test starts the activity with or without Google Play
 * services. It then checks toasts, return values, or the messages logged under the AppsFlyer,
 * Firebase, Bugly and Lua tags.
 */
package org.cocos2dx.lua.thirdsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.cocos2dx.lua.tool.Tools;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Jobs 1, 11, 12 and 13: the start, the advertising id, statistics and the current player. */
public class StartTest extends ThirdActivityTestBase {

    @Test
    public void startSetsUpServicesAndReplaysOwnedPurchases() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // An owned purchase is stored before start, so start must pick it up. getGPOrderInfo later
        // holds it, with sku gem saved as productId.
        context.getSharedPreferences("billing_stand_in", Context.MODE_PRIVATE).edit()
                .putString("owned", "[{\"orderId\":\"GPA.0\",\"sku\":\"gem\",\"token\":\"t0\"}]").commit();
        install("com.google.android.gms");
        // The id read here before start is what getGoogleAdvertId must return once Play services
        // is present.
        String deviceId = com.google.android.gms.ads.x.a_2.a(context).a();

        start(true, true);

        // With Play services installed, no warning toast appears.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(deviceId, ThirdActivity.getGoogleAdvertId());
        assertTrue(ThirdActivity.getGPOrderInfo("GPA.0").contains("\"productId\":\"gem\""));
        assertEquals("org.cocos2dx.lua", Tools.getNameOfPackage());
    }

    @Test
    public void withoutGoogleServicesItWarnsAndAnswersNoneGoogleService() throws Exception {
        start(false, false);
        assertEquals("Your device does not install Google services and cannot use related services!",
                ShadowToast.getTextOfLatestToast());

        ThirdActivity.thirdLogin("google", 11);
        ThirdActivity.on_pay_third("{\"wareId\":\"gem\",\"payload\":\"p\"}", 12);
        idle();
        // Without Play services, both Google login and payment reply with a NONE_GOOGLE_SERVICE
        // code instead of going further.
        assertEquals("NONE_GOOGLE_SERVICE", luaJson(11).getString("sdkLoginErrorCode"));
        assertEquals("PURCHASE_ERROR_NONE_GOOGLE_SERVICE", luaJson(12).getString("purchaseErrorType"));
    }

    @Test
    public void advertisingIdFallsBackToOneKeptLocalId() throws Exception {
        ThirdActivity first = start(false, false);
        // Without Play services the id falls back to a local one kept under LOCAL_DEVICE_ID in the
        // activity's preferences; the second start reuses it instead of making a new one.
        String localId = first.getPreferences(0).getString("LOCAL_DEVICE_ID", null);
        assertEquals(localId, ThirdActivity.getGoogleAdvertId());

        start(false, false);
        assertEquals(localId, ThirdActivity.getGoogleAdvertId());
    }

    @Test
    public void statisticsAreSentToAppsFlyerAndFirebase() throws Exception {
        start(false, false);
        ThirdActivity.thirdLoginStatistics("{\"playerId\":\"7\"}");
        ThirdActivity.thirdPayStatistics("{\"orderId\":\"o1\",\"payPrice\":\"0.99\",\"priceType\":\"USD\",\"payType\":\"gp\"}");
        ThirdActivity.doPlatformTrackEvent("level_up", "{\"level\":5}");

        String appsFlyer = logs("AppsFlyer");
        // AppsFlyer events are logged as name then map; the login sends playerId as LoginPlayerId.
        assertTrue(appsFlyer.contains("af_login {LoginPlayerId=7}"));
        assertTrue(appsFlyer.contains("af_purchase {") && appsFlyer.contains("af_revenue=0.99"));
        assertTrue(appsFlyer.contains("level_up {level=5}"));
        String firebase = logs("Firebase");
        // Firebase gets login for the login call, and both add_payment_info and purchase for the
        // one pay call.
        assertTrue(firebase.contains("login Bundle[{LoginPlayerId=7}]"));
        assertTrue(firebase.contains("add_payment_info Bundle[") && firebase.contains("purchase Bundle["));
        assertTrue(firebase.contains("level_up Bundle[{level=5}]"));
    }

    @Test
    public void statisticsWithAMissingKeySendNothing() throws Exception {
        start(false, false);
        // Login needs playerId and pay needs priceType; with either missing, nothing reaches
        // either service.
        ThirdActivity.thirdLoginStatistics("{\"player\":\"7\"}");
        ThirdActivity.thirdPayStatistics("{\"orderId\":\"o1\",\"payPrice\":\"0.99\",\"payType\":\"gp\"}");

        assertEquals("", logs("AppsFlyer"));
        assertEquals("", logs("Firebase"));
    }

    @Test
    public void currentPlayerIsTheBuglyUser() throws Exception {
        start(false, false);
        ThirdActivity.setNowPlayerId("42");
        // Setting the player logs exactly one line, the Bugly user id.
        assertEquals("userId 42\n", logs("Bugly"));
    }
}
