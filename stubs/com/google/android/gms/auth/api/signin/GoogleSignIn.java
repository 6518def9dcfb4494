// Stand-in for Google sign-in (no Play services or network here).
// - GoogleSignInClient.getSignInIntent() is an Intent with action ACTION_PICK_ACCOUNT
//   ("standin.google.signin.PICK_ACCOUNT"); it stands for Google's account picker.
// - The result Intent that comes back to onActivityResult carries the chosen account as String
//   extras: EXTRA_ID "id", EXTRA_DISPLAY_NAME "display_name", EXTRA_GIVEN_NAME "given_name",
//   EXTRA_FAMILY_NAME "family_name", EXTRA_EMAIL "email", EXTRA_PHOTO_URL "photo_url".
//   getSignedInAccountFromIntent builds the account from them and remembers it as signed in. A null
//   Intent or one without the "id" extra is a cancelled picker: getResult throws ApiException 12501.
// - The signed-in account is kept in this stand-in's own SharedPreferences file
//   "StandInGoogleSignIn" (the app context is taken from getClient / getLastSignedInAccount);
//   getLastSignedInAccount reads it, GoogleSignInClient.revokeAccess clears it.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public class GoogleSignIn {
    public static final String ACTION_PICK_ACCOUNT = "standin.google.signin.PICK_ACCOUNT";
    public static final String EXTRA_ID = "id";
    public static final String EXTRA_DISPLAY_NAME = "display_name";
    public static final String EXTRA_GIVEN_NAME = "given_name";
    public static final String EXTRA_FAMILY_NAME = "family_name";
    public static final String EXTRA_EMAIL = "email";
    public static final String EXTRA_PHOTO_URL = "photo_url";

    // Play services' status code for a sign-in the user cancelled.
    private static final int SIGN_IN_CANCELLED = 12501;
    private static final String[] KEYS = {EXTRA_ID, EXTRA_DISPLAY_NAME, EXTRA_GIVEN_NAME, EXTRA_FAMILY_NAME, EXTRA_EMAIL, EXTRA_PHOTO_URL};
    private static final String PREFS_NAME = "StandInGoogleSignIn";
    private static Context appContext;

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        appContext = activity.getApplicationContext();
        return new GoogleSignInClient(appContext);
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        appContext = context.getApplicationContext();
        SharedPreferences prefs = prefs(appContext);
        if (!prefs.contains(EXTRA_ID))
            return null;
        return new GoogleSignInAccount(prefs.getString(EXTRA_ID, null), prefs.getString(EXTRA_DISPLAY_NAME, null),
                prefs.getString(EXTRA_GIVEN_NAME, null), prefs.getString(EXTRA_FAMILY_NAME, null),
                prefs.getString(EXTRA_EMAIL, null), prefs.getString(EXTRA_PHOTO_URL, null));
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        final GoogleSignInAccount account;
        if (data == null || data.getStringExtra(EXTRA_ID) == null) {
            account = null;
        } else {
            account = new GoogleSignInAccount(data.getStringExtra(EXTRA_ID), data.getStringExtra(EXTRA_DISPLAY_NAME),
                    data.getStringExtra(EXTRA_GIVEN_NAME), data.getStringExtra(EXTRA_FAMILY_NAME),
                    data.getStringExtra(EXTRA_EMAIL), data.getStringExtra(EXTRA_PHOTO_URL));
            SharedPreferences.Editor editor = prefs(appContext).edit();
            for (String key : KEYS)
                editor.putString(key, data.getStringExtra(key));
            editor.apply();
        }
        return new Task<GoogleSignInAccount>() {
            @Override
            public <X extends Throwable> GoogleSignInAccount getResult(Class<X> exceptionType) throws X {
                if (account == null)
                    throw exceptionType.cast(new ApiException(SIGN_IN_CANCELLED));
                return account;
            }
        };
    }

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
