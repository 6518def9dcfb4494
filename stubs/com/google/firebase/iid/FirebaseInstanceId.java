// Stand-in for Firebase's FirebaseInstanceId (no Firebase or network here): the token is a random
// UUID made once per process (kept in this singleton, not on disk), and is there at once.
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId instance = new FirebaseInstanceId();

    private final String token = UUID.randomUUID().toString();

    private FirebaseInstanceId() {
    }

    public static FirebaseInstanceId getInstance() {
        return instance;
    }

    public String getToken() {
        return token;
    }
}
