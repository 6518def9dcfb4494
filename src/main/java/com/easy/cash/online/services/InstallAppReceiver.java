package com.easy.cash.online.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Registered by MyApplication. An app installed while today's offer is the install task
 * (SpinnerDownload) completes that task.
 */
public class InstallAppReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction()) && SaveData.getSpinnerDownload(context)) {
            SaveData.setSpinnerDownloadCount(context, 1);
        }
    }
}
