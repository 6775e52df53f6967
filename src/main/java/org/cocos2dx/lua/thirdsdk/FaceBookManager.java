/*
 * Bridges Facebook login, logout and profile to the Lua side. initFaceBook registers one login
 * callback, and facebookLoginResult turns each of its three outcomes into a JSON reply.
 * requestProfile replies with the current profile instead. Both replies go out through
 * ThirdActivity's sendHandlerMsg. initFaceBook must run before FBLogin and onActivityResult, since
 * they use the context and callback manager it stores.
 */
package org.cocos2dx.lua.thirdsdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.Profile;
import com.facebook.e_2;
import com.facebook.g;
import com.facebook.i;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.Collections;

import org.json.JSONException;
import org.json.JSONObject;

/*

Facebook 登录

*/

public class FaceBookManager {

    /**
     * The one shared instance, made on first use by getInstance.
     */
    private static FaceBookManager mInstance;

    /**
     * Set by initFaceBook. FBLogin casts it to Activity, so it must be the activity.
     */
    private Context mContext;
    /**
     * Set by initFaceBook; onActivityResult uses it without a check, so calling that first throws
     * NullPointerException.
     */
    private e_2 mCallbackManager;

    public static FaceBookManager getInstance() {
        if(mInstance == null) {
            mInstance = new FaceBookManager();
        }

        return mInstance;
    }

    /**
     * A repeat call makes and stores a new callback manager, so onActivityResult then feeds only
     * the newest one.
     */
    void initFaceBook(Context context) {
        mContext = context;
        mCallbackManager = e_2.a_2.a();

        LoginManager.getInstance().registerCallback(mCallbackManager, new g<LoginResult>() {
            @Override
            public void a(LoginResult result) {
                AccessToken accessToken = result.getAccessToken();
                // On success the user id becomes openid and the access token string becomes token;
                // the other two outcomes pass empty strings.
                facebookLoginResult("SUCCESS", accessToken.getUserId(), accessToken.getToken());
            }

            @Override
            public void a() {
                facebookLoginResult("LOGIN_CANCELLED", "", "");
            }

            // Details in error are dropped; Lua only learns the LOGIN_FAILED code.
            @Override
            public void a(i error) {
                facebookLoginResult("LOGIN_FAILED", "", "");
            }
        });
    }

    void FBLogin() {
        // Asks only for public_profile; the outcome arrives later through the callback registered
        // in initFaceBook, not as a return value.
        LoginManager.getInstance().logInWithReadPermissions((Activity) mContext, Collections.singletonList("public_profile"));
    }

    /**
     * Signs the current session out, so the login that follows asks for the account to bind.
     */
    void FBbind() {
        LoginManager.getInstance().logOut();
    }

    void FBLogout() {
        // Same call as FBbind; neither sends anything to Lua.
        LoginManager.getInstance().logOut();
    }

    /**
     * Sent under message 65545. With nobody logged in, openid and name stay empty.
     */
    void requestProfile() {
        // Null when nobody is signed in, as after logOut; the tests then expect
        // ANDROID_SDK_PROFILE_FAIL.
        Profile profile = Profile.getCurrentProfile();
        try {
            JSONObject json = new JSONObject();
            json.put("sdkProfileResult", profile != null ? "ANDROID_SDK_PROFILE_SUCCESS" : "ANDROID_SDK_PROFILE_FAIL");
            json.put("openid", profile != null ? profile.getId() : "");
            json.put("name", profile != null ? profile.getName() : "");
            ThirdActivity.getInstance().sendHandlerMsg(json.toString(), 65545);
        }
        catch (JSONException e) {
            // If building the JSON fails nothing is sent, so the Lua side gets no reply for this
            // request.
            e.printStackTrace();
        }
    }

    void onActivityResult(int requestCode, int resultCode, Intent data) {
        mCallbackManager.a(requestCode, resultCode, data);
    }

    /**
     * Sent under message 65541, in the same form as GoogleLogin's reply.
     */
    private void facebookLoginResult(String status, String openid, String token) {
        try {
            // Only the exact status SUCCESS counts. For example, LOGIN_CANCELLED gives
            // ANDROID_SDK_LOGIN_FAIL with error code LOGIN_CANCELLED and empty openid and token.
            boolean success = "SUCCESS".equals(status);
            JSONObject json = new JSONObject();
            json.put("sdkLoginResult", success ? "ANDROID_SDK_LOGIN_SUCCESS" : "ANDROID_SDK_LOGIN_FAIL");
            json.put("sdkLoginErrorCode", success ? "" : status);
            json.put("openid", openid);
            json.put("token", token);
            ThirdActivity.getInstance().sendHandlerMsg(json.toString(), 65541);
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
