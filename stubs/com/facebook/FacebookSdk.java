// Stand-in for the Facebook SDK's FacebookSdk (no Facebook here): there is nothing to initialize.
package com.facebook;

import android.content.Context;

public class FacebookSdk {

    public static void sdkInitialize(Context context) {
    }
}
