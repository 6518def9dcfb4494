package com.easy.cash.online;

import android.app.Activity;
import android.app.Dialog;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.backend.Backend;

/**
 * The start command (README): runs the app in its host. The backend stand-in starts on loopback,
 * the launcher activity starts as a launcher starts it (MyApplication first), READ_PHONE_STATE is
 * granted when the app asks, the main looper runs until the app settles, and the screen reached is
 * printed: the activity's name and its visible texts. It taps nothing in the app. Not part of the
 * default test run: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @BeforeClass
    public static void backend() {
        Backend.start();
    }

    @Test
    public void start() throws Exception {
        Activity screen = Host.launch();
        for (int round = 0; round < 10; round++) {
            Host.settle(3000);
            Host.grantAsked(screen);
            Activity next = Host.next();
            if (next == null && !Host.grantAsked(screen)) {
                break;
            }
            screen = next == null ? screen : next;
        }
        Host.settle(2000);
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        System.out.print(Host.texts(screen.getWindow().getDecorView()));
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog:");
            System.out.print(Host.texts(dialog.getWindow().getDecorView()));
        }
    }
}
