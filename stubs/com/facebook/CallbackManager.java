// Stand-in for the Facebook SDK's CallbackManager (no Facebook here). onActivityResult handles the
// result of the stand-in login screen (request code LoginManager.LOGIN_REQUEST_CODE): with
// RESULT_OK and the user's extras (LoginManager.EXTRA_ID "id", EXTRA_NAME "name", EXTRA_EMAIL
// "email"; "id" required) it makes the current AccessToken for that user, otherwise (cancelled, null
// Intent, no "id") there is no current token. Other request codes are left alone.
package com.facebook;

import android.app.Activity;
import android.content.Intent;

import com.facebook.login.LoginManager;

public interface CallbackManager {

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {

        public static CallbackManager create() {
            return new CallbackManager() {
                @Override
                public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                    if (requestCode != LoginManager.LOGIN_REQUEST_CODE)
                        return false;
                    if (resultCode == Activity.RESULT_OK && data != null && data.getStringExtra(LoginManager.EXTRA_ID) != null) {
                        AccessToken.setCurrentAccessToken(new AccessToken(data.getStringExtra(LoginManager.EXTRA_ID),
                                data.getStringExtra(LoginManager.EXTRA_NAME), data.getStringExtra(LoginManager.EXTRA_EMAIL)));
                    } else {
                        AccessToken.setCurrentAccessToken(null);
                    }
                    return true;
                }
            };
        }
    }
}
