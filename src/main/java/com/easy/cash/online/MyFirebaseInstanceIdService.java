/*
 * On each token refresh, asks FirebaseInstanceId for the current token, discards the result, and
 * logs a fixed message.
 */
package com.easy.cash.online;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIdService extends FirebaseInstanceIdService {
    public void onTokenRefresh() {
        super.onTokenRefresh();
        FirebaseInstanceId.getInstance().getToken();
        Log.d("MyRefreshedToken", "Token refreshed");
    }
}
