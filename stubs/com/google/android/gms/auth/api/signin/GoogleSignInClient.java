// Stand-in for Google sign-in's GoogleSignInClient (no Play services here): see GoogleSignIn for
// the picker Intent and its result extras.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

public class GoogleSignInClient {
    private final Context context;

    GoogleSignInClient(Context context) {
        this.context = context;
    }

    public Intent getSignInIntent() {
        return new Intent(GoogleSignIn.ACTION_PICK_ACCOUNT);
    }

    // Forgets the signed-in account.
    public void revokeAccess() {
        GoogleSignIn.prefs(context).edit().clear().apply();
    }
}
