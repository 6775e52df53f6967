/*
 * Tests Google and Facebook login, binding, logout, profile and sharing through ThirdActivity's
 * static calls. Each test calls with a fresh callback id, then answers the screen the activity
 * started for result. It then reads the JSON the Lua callback received. Google tests start with
 * Play services and the Play Store installed; Facebook tests start without them. The extras handed
 * to answer, such as id and idToken for Google or userId, token and name for Facebook, are what
 * the tests expect back in the reply.
 */
package org.cocos2dx.lua.thirdsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/** Jobs 2 to 7: Google and Facebook login, bind, logout, profile and sharing. */
public class LoginTest extends ThirdActivityTestBase {

    /** Answers the sign-in, login or share screen the activity started last, as its user would. */
    private static void answer(ThirdActivity activity, int resultCode, Intent data) {
        // Takes the latest screen started for result off Robolectric's queue, so each answer uses
        // up one screen; with none pending this returns null and reading intent throws.
        Intent screen = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Delivers the result to the activity for the request that started this screen.
        shadowOf(activity).receiveResult(screen, resultCode, data);
        idle();
    }

    private static Intent facebookUser(String userId) {
        // Every Facebook user gets token fb-token and name Ann, so only the user id tells two
        // logins apart.
        return new Intent().putExtra("userId", userId).putExtra("token", "fb-token").putExtra("name", "Ann");
    }

    private static void assertLogin(JSONObject answer, String openid, String token) throws Exception {
        assertEquals("ANDROID_SDK_LOGIN_SUCCESS", answer.getString("sdkLoginResult"));
        assertEquals(openid, answer.getString("openid"));
        assertEquals(token, answer.getString("token"));
    }

    /**
     * A failed login must still carry openid, as an empty string; the token is not checked here.
     */
    private static void assertLoginFailed(JSONObject answer, String errorCode) throws Exception {
        assertEquals("ANDROID_SDK_LOGIN_FAIL", answer.getString("sdkLoginResult"));
        assertEquals(errorCode, answer.getString("sdkLoginErrorCode"));
        assertEquals("", answer.getString("openid"));
    }

    @Test
    public void googleLoginAnswersTheAccount() throws Exception {
        ThirdActivity activity = start(true, true);
        ThirdActivity.thirdLogin("google", 41);
        answer(activity, Activity.RESULT_OK, new Intent().putExtra("id", "g1").putExtra("idToken", "g-token"));
        assertLogin(luaJson(41), "g1", "g-token");
    }

    @Test
    public void googleLoginCancelledOrFailed() throws Exception {
        ThirdActivity activity = start(true, true);
        ThirdActivity.thirdLogin("google", 42);
        answer(activity, Activity.RESULT_CANCELED, null);
        assertLoginFailed(luaJson(42), "LOGIN_CANCELLED");

        ThirdActivity.thirdLogin("google", 43);
        // RESULT_OK with a statusCode extra is a failure, not a success, and gives LOGIN_FAILED.
        answer(activity, Activity.RESULT_OK, new Intent().putExtra("statusCode", 7));
        assertLoginFailed(luaJson(43), "LOGIN_FAILED");
    }

    @Test
    public void storedGoogleAccountIsReportedAtStart() throws Exception {
        ThirdActivity activity = start(true, true);
        ThirdActivity.thirdLogin("google", 44);
        answer(activity, Activity.RESULT_OK, new Intent().putExtra("id", "g2").putExtra("idToken", "g-token"));
        // Clears the log, so the callback 44 reply read next can only come from the second start
        // reporting the stored account.
        ShadowLog.reset();

        start(true, true);
        assertLogin(luaJson(44), "g2", "g-token");
    }

    @Test
    public void facebookLoginAnswersTheUser() throws Exception {
        ThirdActivity activity = start(false, false);
        ThirdActivity.thirdLogin("facebook", 45);
        answer(activity, Activity.RESULT_OK, facebookUser("fb1"));
        assertLogin(luaJson(45), "fb1", "fb-token");
    }

    @Test
    public void facebookLoginCancelledOrFailed() throws Exception {
        ThirdActivity activity = start(false, false);
        ThirdActivity.thirdLogin("facebook", 46);
        answer(activity, Activity.RESULT_CANCELED, null);
        assertLoginFailed(luaJson(46), "LOGIN_CANCELLED");

        ThirdActivity.thirdLogin("facebook", 47);
        // An error extra with RESULT_OK is a failure, while RESULT_CANCELED above is a cancel.
        answer(activity, Activity.RESULT_OK, new Intent().putExtra("error", "network"));
        assertLoginFailed(luaJson(47), "LOGIN_FAILED");
    }

    @Test
    public void bindingSignsOutAndLogsInAfresh() throws Exception {
        ThirdActivity activity = start(false, false);
        ThirdActivity.thirdLogin("facebook", 48);
        answer(activity, Activity.RESULT_OK, facebookUser("fb1"));

        // Binding signs the user out first, so the profile request made before the new screen is
        // answered finds nobody. The answer after it logs in a different user under callback 49.
        ThirdActivity.bindFackbookAccount("facebook", 49);
        ThirdActivity.requestThirdProfile(50);
        idle();
        assertEquals("ANDROID_SDK_PROFILE_FAIL", luaJson(50).getString("sdkProfileResult"));
        answer(activity, Activity.RESULT_OK, facebookUser("fb2"));
        assertLogin(luaJson(49), "fb2", "fb-token");
    }

    @Test
    public void logoutSignsTheProviderOut() throws Exception {
        ThirdActivity activity = start(true, true);
        ThirdActivity.thirdLogin("facebook", 51);
        answer(activity, Activity.RESULT_OK, facebookUser("fb1"));
        ThirdActivity.thirdLogin("google", 52);
        answer(activity, Activity.RESULT_OK, new Intent().putExtra("id", "g1").putExtra("idToken", "g-token"));

        // FBCX signs Facebook out, which the failed profile below shows. GG signs Google out,
        // which the null check on the activity confirms.
        ThirdActivity.sdkLogout("FBCX");
        ThirdActivity.requestThirdProfile(53);
        idle();
        assertEquals("ANDROID_SDK_PROFILE_FAIL", luaJson(53).getString("sdkProfileResult"));

        ThirdActivity.sdkLogout("GG");
        assertNull(com.google.android.gms.auth.api.signin.a_2.a(activity));
    }

    @Test
    public void profileOfTheLoggedInUser() throws Exception {
        ThirdActivity activity = start(false, false);
        ThirdActivity.thirdLogin("facebook", 54);
        answer(activity, Activity.RESULT_OK, facebookUser("fb1"));
        ThirdActivity.requestThirdProfile(55);
        idle();

        JSONObject profile = luaJson(55);
        assertEquals("ANDROID_SDK_PROFILE_SUCCESS", profile.getString("sdkProfileResult"));
        assertEquals("fb1", profile.getString("openid"));
        assertEquals("Ann", profile.getString("name"));
    }

    @Test
    public void shareAnswersSuccessCancelOrError() throws Exception {
        ThirdActivity activity = start(false, false);
        ThirdActivity.shareToFacebook("https://example.org/invite", 56);
        // Peeking leaves the share screen queued, so answer can still take it.
        Intent screen = shadowOf(activity).peekNextStartedActivity();
        assertEquals("https://example.org/invite", screen.getDataString());
        answer(activity, Activity.RESULT_OK, new Intent());
        assertEquals("ANDROID_SDK_SHARE_SUCCESS", luaJson(56).getString("sdkShareResult"));

        ThirdActivity.shareToFacebook("https://example.org/invite", 57);
        answer(activity, Activity.RESULT_CANCELED, null);
        // A cancel is checked by its sdkShareError text. An error extra gives
        // ANDROID_SDK_SHARE_FAIL with the error text inside sdkShareError.
        assertEquals("Share Canceled.", luaJson(57).getString("sdkShareError"));

        ThirdActivity.shareToFacebook("https://example.org/invite", 58);
        answer(activity, Activity.RESULT_OK, new Intent().putExtra("error", "no network"));
        assertEquals("ANDROID_SDK_SHARE_FAIL", luaJson(58).getString("sdkShareResult"));
        assertTrue(luaJson(58).getString("sdkShareError").contains("no network"));
    }
}
