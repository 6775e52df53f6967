// Stand-in for the Facebook SDK's LoginManager. Login starts the stand-in's login screen for
// result; RESULT_OK with the extras "userId", "token" and "name" makes that the current profile
// and reports success. Logout forgets the profile.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.Profile;
import com.facebook.e_2;
import com.facebook.g;

import java.util.Collection;

public class LoginManager {
    private static final int REQUEST_CODE = 0xface;
    private static final LoginManager INSTANCE = new LoginManager();

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void registerCallback(e_2 callbackManager, g<LoginResult> callback) {
        callbackManager.register(REQUEST_CODE, callback, data -> {
            AccessToken token = new AccessToken(data.getStringExtra("token"), data.getStringExtra("userId"));
            Profile.setCurrentProfile(new Profile(token.getUserId(), data.getStringExtra("name")));
            return new LoginResult(token);
        });
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        activity.startActivityForResult(new Intent("com.facebook.login.LOGIN"), REQUEST_CODE);
    }

    public void logOut() {
        Profile.setCurrentProfile(null);
    }
}
