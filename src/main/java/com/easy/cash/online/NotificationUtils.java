/*
 * Reports whether the app has no process in the foreground. It scans the processes the
 * ActivityManager returns and compares the package list of each foreground process with this app's
 * package name.
 */
package com.easy.cash.online;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class NotificationUtils {

    /**
     * True unless one of this app's processes is running in the foreground.
     */
    public static boolean isAppIsInBackground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        // A null list falls through to true, so the app then counts as in the background.
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    // One process can host several packages, so each name in its list is compared.
                    for (String packageName : process.pkgList) {
                        if (packageName.equals(context.getPackageName())) {
                            return false;
                        }
                    }
                }
            }
        }
        return true;
    }
}
