// Stand-in for Google sign-in's GoogleSignInAccount (no Play services here): the account that the
// stand-in account picker handed back (see GoogleSignIn).
package com.google.android.gms.auth.api.signin;

import android.net.Uri;

/**
 * Keeps only the six picker fields; unlike the real class it has no ID token or granted scopes.
 */
public class GoogleSignInAccount {
    private final String id;
    private final String displayName;
    private final String givenName;
    private final String familyName;
    private final String email;
    private final String photoUrl;

    GoogleSignInAccount(String id, String displayName, String givenName, String familyName, String email, String photoUrl) {
        this.id = id;
        this.displayName = displayName;
        this.givenName = givenName;
        this.familyName = familyName;
        this.email = email;
        this.photoUrl = photoUrl;
    }

    public String getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getGivenName() {
        return givenName;
    }

    public String getFamilyName() {
        return familyName;
    }

    public String getEmail() {
        return email;
    }

    public Uri getPhotoUrl() {
        return photoUrl == null ? null : Uri.parse(photoUrl);
    }
}
