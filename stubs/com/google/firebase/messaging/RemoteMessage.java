// Stand-in for Firebase's RemoteMessage (no Firebase here): the data map that a push brings; a
// run makes one with the public constructor to simulate a push.
package com.google.firebase.messaging;

import java.util.Map;

public class RemoteMessage {
    private final Map<String, String> data;

    public RemoteMessage(Map<String, String> data) {
        this.data = data;
    }

    public Map<String, String> getData() {
        return data;
    }
}
