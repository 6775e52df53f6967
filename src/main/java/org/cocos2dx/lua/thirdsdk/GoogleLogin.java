/*
 * Runs Google sign-in and reports the result to ThirdActivity as JSON under message code 65541.
 * initGoogleLogin must run first, because it stores the activity and builds the static client that
 * every other method uses. signIn starts the sign-in screen with request code 256. The host
 * activity must pass its results to onActivityResult, which turns the returned task into success
 * or failure. onStart reports an account that is already signed in without showing any screen.
 */
package org.cocos2dx.lua.thirdsdk;

import android.app.Activity;
import android.content.Intent;

import c.c.b.c.h.d_2;
import c.c.b.c.h.h;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.a_2;
import com.google.android.gms.auth.api.signin.b_2;

import org.json.JSONException;
import org.json.JSONObject;

/*

Google 登录

错误码参考 GoogleSignInStatusCodes

*/

public class GoogleLogin {

    private static GoogleLogin mInstance;

    /**
     * Static, while mActivity belongs to the instance. Both are set together in initGoogleLogin.
     */
    private static b_2 mGoogleSignInClient;
    private Activity mActivity;

    public static GoogleLogin getInstance() {
        if(mInstance == null) {
            mInstance = new GoogleLogin();
        }

        return mInstance;
    }

    void initGoogleLogin(Activity activity) {
        mActivity = activity;

        GoogleSignInOptions gso = new GoogleSignInOptions.a_2(GoogleSignInOptions.q)
                .b()
                .a("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com")
                .a();

        mGoogleSignInClient = a_2.a(mActivity, gso);
    }

    void signIn() {
        Intent signInIntent = mGoogleSignInClient.h();
        // The request code 256 must match the check in onActivityResult, or the result is ignored.
        mActivity.startActivityForResult(signInIntent, 256);
    }

    void signOut() {
        // The completion callback is empty, so signing out sends no message to the game.
        mGoogleSignInClient.j().a(mActivity, new d_2<Void>() {
            @Override
            public void a(h<Void> task) {
            }
        });
    }

    void onStart() {
        // 本地是否已经有登录状态

        GoogleSignInAccount account = a_2.a(mActivity);
        // When no stored account exists, nothing is reported; the game learns the outcome only
        // after signIn.
        if (account != null) {
            googleLoginResult("SUCCESS", account);
        }
    }

    void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 256) {
            h<GoogleSignInAccount> task = a_2.a(data);
            handleSignResult(task);
        }
    }

    private void handleSignResult(h<GoogleSignInAccount> task) {
        try {
            // task.a either returns the account or throws the given exception type, whose a() is
            // the status code checked below.
            GoogleSignInAccount account = task.a(com.google.android.gms.common.api.b_2.class);
            googleLoginResult("SUCCESS", account);
        }
        catch (com.google.android.gms.common.api.b_2 e) {
            // 12501：用户取消登录
            googleLoginResult(e.a() == 12501 ? "LOGIN_CANCELLED" : "LOGIN_FAILED", null);
        }
    }

    /**
     * On "SUCCESS", account must be non-null, because openid comes from m() and token from n().
     * Any other status is sent as sdkLoginErrorCode with empty openid and token; for example, a
     * cancel gives sdkLoginErrorCode "LOGIN_CANCELLED".
     */
    private void googleLoginResult(String status, GoogleSignInAccount account) {
        String errorCode = "";
        String openid = "";
        String token = "";

        String result;
        if ("SUCCESS".equals(status)) {
            result = "ANDROID_SDK_LOGIN_SUCCESS";
            openid = account.m();
            token = account.n();
        }
        else{
            errorCode = status;
            result ="ANDROID_SDK_LOGIN_FAIL";
        }

        try {
            JSONObject json = new JSONObject();
            json.put("sdkLoginResult", result);
            json.put("sdkLoginErrorCode", errorCode);
            json.put("openid", openid);
            json.put("token", token);
            ThirdActivity.getInstance().sendHandlerMsg(json.toString(), 65541);
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
