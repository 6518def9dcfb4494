// Stand-in for the Facebook SDK's LoginManager (no Facebook or network here).
// logInWithReadPermissions starts, with startActivityForResult and request code
// LOGIN_REQUEST_CODE (64206, 0xface as in the real SDK), an Intent with action ACTION_LOGIN
// ("standin.facebook.LOGIN") that stands for Facebook's login screen. Its result Intent carries
// the user as String extras EXTRA_ID "id", EXTRA_NAME "name", EXTRA_EMAIL "email", which
// CallbackManager.onActivityResult turns into the current AccessToken. logOut clears the token.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;

import java.util.Collection;

public class LoginManager {
    public static final String ACTION_LOGIN = "standin.facebook.LOGIN";
    public static final int LOGIN_REQUEST_CODE = 64206;
    public static final String EXTRA_ID = "id";
    public static final String EXTRA_NAME = "name";
    public static final String EXTRA_EMAIL = "email";

    private static final LoginManager instance = new LoginManager();

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        return instance;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        activity.startActivityForResult(new Intent(ACTION_LOGIN), LOGIN_REQUEST_CODE);
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }
}
