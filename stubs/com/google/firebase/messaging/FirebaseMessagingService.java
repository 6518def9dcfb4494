// Stand-in for Firebase's FirebaseMessagingService (no Firebase here): a plain Service whose
// onMessageReceived the app overrides. Nothing pushes by itself: a run simulates a push by calling
// onMessageReceived(new RemoteMessage(data)) on the service.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
