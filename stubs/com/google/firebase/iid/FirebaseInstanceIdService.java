// Stand-in for Firebase's FirebaseInstanceIdService (no Firebase here): a plain Service whose
// onTokenRefresh the app overrides; the stand-in token never changes, so nothing calls it by itself.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {

    public void onTokenRefresh() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
