package com.easy.cash.online.services;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;

/**
 * Builds the HTTP client for the backend calls. With auth the stored login token goes along as
 * "Authorization: Bearer <token>", which is how the server finds the user.
 */
public class GetData {

    public static AsyncHttpClient GetClient(Context context, boolean auth) {
        AsyncHttpClient client = new AsyncHttpClient();
        if (auth) {
            client.addHeader("Authorization", "Bearer " + SaveData.getLoginToken(context));
        }
        return client;
    }
}
