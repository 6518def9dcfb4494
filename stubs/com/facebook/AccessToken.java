// Stand-in for the Facebook SDK's AccessToken (no Facebook here): the token of the user that the
// stand-in login screen handed back (see login.LoginManager); the GraphRequest "me" answers that
// user's fields. The current token lives in a static for the process.
package com.facebook;

public class AccessToken {
    private static AccessToken currentAccessToken;

    final String userId;
    final String name;
    final String email;

    AccessToken(String userId, String name, String email) {
        this.userId = userId;
        this.name = name;
        this.email = email;
    }

    public static AccessToken getCurrentAccessToken() {
        return currentAccessToken;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        currentAccessToken = accessToken;
    }
}
