/*
 * Drives app start and the splash screen's routing under Robolectric against the Backend, checking
 * results only through SaveData, MyApplication's statics, toasts, dialogs and started intents.
 * Work at start runs in the background, so each check polls with Host.until and asserts that the
 * wait succeeded before going on. Some tests change the shared state in ways they must undo: they
 * remove the active network and restore it, or swap the backend data and restore the default in a
 * finally block. The private helpers build a permission refusal, reach the ConnectivityManager,
 * find the update dialog and write a backend data file that announces a newer version.
 */
package com.easy.cash.online;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;

import com.easy.cash.online.activities.LoginWith;
import com.easy.cash.online.activities.MainActivity;
import com.easy.cash.online.services.SaveData;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;

import standin.backend.Backend;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J1 (MyApplication.onCreate) and J2 (the splash screen's routing from the launcher). */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    /**
     * A path relative to the working directory. It is used to restore the backend and as the base
     * that dataWithUpdate edits.
     */
    static final String DEFAULT_DATA = "stubs/standin/backend/backend-data.json";

    @BeforeClass
    public static void backend() {
        // Runs once before any test in the class, so every test talks to a running backend.
        Backend.start();
    }

    @AfterClass
    public static void defaultBackend() {
        // Runs after all tests and leaves the backend on the default data file, whatever the last
        // test loaded.
        Backend.start(DEFAULT_DATA);
    }

    @Test
    public void appStartStoresTheTokenResetsANewDayAndRegistersTheInstallReceiver() {
        Application app = Host.app();
        // Today in the dd/MM/yyyy form that the app's stored CurrentDate is compared against
        // below.
        String today = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
        // An earlier day's counters, then a new process start (no FCM token yet; statics outlive tests here).
        SaveData.setCurrentDate(app, "01/01/2000");
        // Set false so that the reset turning it back to true can be seen.
        SaveData.setTodayBonus(app, false);
        // Non-zero starting values (10 + 10 + 5 + 1 = 26); the sum asserted below must fall to 0.
        SaveData.setTodayDiceCount(app, 10);
        SaveData.setTodayMathsCount(app, 10);
        SaveData.setCurrentClick(app, 5);
        SaveData.setSpinnerClickCount(app, 1);
        // With the token emptied, the start has to fetch it again, and the wait below compares the
        // stored value with the Firebase token.
        MyApplication.Token = "";
        // Calling onCreate by hand repeats a process start on the same Application.
        app.onCreate();
        // The date and the token arrive separately, so the wait holds until both are stored.
        assertTrue(Host.until(() -> today.equals(SaveData.getCurrentDate(app))
                && FirebaseInstanceId.getInstance().getToken().equals(SaveData.getTokenFCM(app))));
        assertTrue(SaveData.getTodayBonus(app));
        assertEquals(0, SaveData.getTodayDiceCount(app) + SaveData.getTodayMathsCount(app) + SaveData.getCurrentClick(app)
                + SaveData.getSpinnerClickCount(app));

        // SpinnerDownload must be true before the install broadcast for the install to be counted.
        SaveData.setSpinnerDownload(app, true);
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.game")));
        // The test expects exactly 1, so a single package-added broadcast counts once.
        assertTrue(Host.until(() -> SaveData.getSpinnerDownloadCount(app) == 1));
    }

    @Test
    public void splashOpenedAfterTheStartKeepsTheFcmTokenAndTodaysBonus() throws Exception {
        Application app = Host.app();
        // The start's work is done before the splash shows, as when the app is opened again in the same process.
        assertTrue(Host.until(() -> !SaveData.getCurrentDate(app).isEmpty() && !MyApplication.Token.isEmpty()));
        Activity main = Host.signIn("AppStartTest-again");
        // The FCM token stored at start must survive sign-in and the splash unchanged.
        assertEquals(MyApplication.Token, SaveData.getTokenFCM(main));
        // Sign-in must not clear a bonus that is already due today.
        assertTrue(Host.until(() -> SaveData.getTodayBonus(main)));
    }


    @Test
    public void sameDayKeepsTheCountersAndAnOfflineStartWaitsForTheNetwork() {
        Application app = Host.app();
        String today = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
        // Waits for the start's own date check first, so the direct call below is a same-day
        // answer.
        assertTrue(Host.until(() -> today.equals(SaveData.getCurrentDate(app))));
        // Bonus false, dice count 4 and an empty TodayDate act as markers: a same-day answer must
        // leave the first two alone and must refill TodayDate.
        SaveData.setTodayBonus(app, false);
        SaveData.setTodayDiceCount(app, 4);
        SaveData.setTodayDate(app, "");
        MyApplication.GetCurrentDateJSONParse();
        // Every answer stores TodayDate (SaveData has no getter for it).
        assertTrue(Host.until(() -> today.equals(app.getSharedPreferences("EasyCashData", 0).getString("TodayDate", ""))));
        assertFalse(SaveData.getTodayBonus(app));
        assertEquals(4, SaveData.getTodayDiceCount(app));

        // Keeps the live network info so the test can put it back after going offline.
        NetworkInfo online = network().getActiveNetworkInfo();
        // A null active network is what the app reads as being offline.
        shadowOf(network()).setActiveNetworkInfo(null);
        // An old date means a reset is due as soon as an answer arrives.
        SaveData.setCurrentDate(app, "01/01/2000");
        MyApplication.GetCurrentDateJSONParse();
        Host.settle(1000);
        // After a second of waiting offline, the date must still be the old one: no answer, no
        // reset.
        assertEquals("01/01/2000", SaveData.getCurrentDate(app));
        shadowOf(network()).setActiveNetworkInfo(online);
        // Restoring the network is enough. The pending check retries by itself and then resets:
        // bonus true, dice count 0.
        assertTrue(Host.until(() -> today.equals(SaveData.getCurrentDate(app))));
        assertTrue(SaveData.getTodayBonus(app));
        assertEquals(0, SaveData.getTodayDiceCount(app));
    }

    @Test
    public void launcherTakesASignedInUserThroughGetUserDataToTheDashboard() throws Exception {
        Activity main = Host.signIn("AppStartTest-launch");
        // Waits for MaxClick 5 as the sign that sign-in's user-data fetch is done before the
        // values are cleared.
        assertTrue(Host.until(() -> SaveData.getMaxClick(main) == 5));
        // Sign-in stored them too (MyApplication.GetUserData): clear them so that the splash has to.
        SaveData.setBannerOne(main, "");
        SaveData.setBannerTwo(main, "");
        SaveData.setInterstitialOne(main, "");
        SaveData.setInterstitialTwo(main, "");
        // Stored as 0 so that the 5 asserted at the end must come from the splash's own fetch.
        SaveData.setMaxClick(main, 0);
        Activity splash = Host.launch();
        assertTrue(Host.until(() -> Host.asked() != null));
        assertEquals(MainActivity.class.getName(), Host.asked().getComponent().getClassName());
        // The splash finishes itself after routing, so going back does not return to it.
        assertTrue(splash.isFinishing());
        assertEquals("ca-app-pub-3940256099942544/6300978111", SaveData.getBannerOne(main));
        assertEquals("ca-app-pub-3940256099942544/9214589741", SaveData.getBannerTwo(main));
        assertEquals("ca-app-pub-3940256099942544/1033173712", SaveData.getInterstitialOne(main));
        assertEquals("ca-app-pub-3940256099942544/8691691433", SaveData.getInterstitialTwo(main));
        assertEquals(5, SaveData.getMaxClick(main));
    }

    @Test
    public void phoneStateIsAskedAndARefusalAsksAgainOrOpensTheSettings() throws Exception {
        Activity splash = Host.launch();
        ShadowActivity.PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
        // The splash asks for READ_PHONE_STATE with request code 200 as soon as it starts.
        assertEquals(200, asked.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.READ_PHONE_STATE}, asked.requestedPermissions);

        // While the rationale is allowed, a refusal shows a toast and asks again. The new request
        // object is why assertNotSame holds.
        shadowOf(Host.app().getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE, true);
        refuse(splash);
        assertEquals("Permission Required", ShadowToast.getTextOfLatestToast());
        assertNotSame(asked, shadowOf(splash).getLastRequestedPermission());

        // Without a rationale, a refusal gives up asking: a toast, then the app details settings
        // for this package, and no route onward.
        shadowOf(Host.app().getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE, false);
        refuse(splash);
        assertTrue(Host.until(() -> "Unable to get Permission".equals(ShadowToast.getTextOfLatestToast())));
        Intent settings = shadowOf(Host.app()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + Host.app().getPackageName(), settings.getDataString());
        assertNull(Host.asked());
    }

    @Test
    public void offlineSplashWaitsAndGoesOnToLoginOnceOnline() throws Exception {
        // Granting the permission first lets the splash get past the permission step to the
        // network check.
        shadowOf(Host.app()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        NetworkInfo online = network().getActiveNetworkInfo();
        shadowOf(network()).setActiveNetworkInfo(null);
        Host.launch();
        assertTrue(Host.until(() -> "Please check your internet connection".equals(ShadowToast.getTextOfLatestToast())));
        // A second of waiting offline must start no screen.
        Host.settle(1000);
        assertNull(Host.asked());
        shadowOf(network()).setActiveNetworkInfo(online);
        assertTrue(Host.until(() -> Host.asked() != null));
        // A route to LoginWith rather than MainActivity, once the network is back.
        assertEquals(LoginWith.class.getName(), Host.asked().getComponent().getClassName());
    }

    @Test
    public void newerServerVersionPromptsAndOnlyASoftUpdateCanBeCancelled() throws Exception {
        // The finally block restores the default data even when an assertion fails, so later tests
        // do not see the update.
        try {
            // The data announces version_code 3 with hard_update true.
            Backend.start(dataWithUpdate(true));
            Host.signIn("AppStartTest-hard");
            Host.launch();
            Dialog hard = updatePrompt();
            // A hard update offers no CANCEL button.
            assertFalse(Host.texts(hard.getWindow().getDecorView()).contains("CANCEL"));
            ((AlertDialog) hard).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Intent store = shadowOf(Host.app()).getNextStartedActivity();
            assertEquals("https://play.google.com/store/apps/details?id=com.easy.cash.online", store.getDataString());
            // The splash goes nowhere after sending the user to the store.
            assertNull(Host.asked());

            // The same user signs in again on the server with a soft update (its state starts afresh).
            Backend.start(dataWithUpdate(false));
            Activity login = Host.start(new Intent(Host.app(), LoginWith.class));
            login.findViewById(R.id.btnGoogle).performClick();
            assertTrue(Host.until(() -> Host.asked() != null));
            // Takes the intent that sign-in started off the queue so that it can't be mistaken for
            // the splash's route.
            shadowOf(Host.app()).getNextStartedActivity();
            Activity splash = Host.launch();
            Dialog soft = updatePrompt();
            assertTrue(Host.texts(soft.getWindow().getDecorView()).contains("CANCEL"));
            ((AlertDialog) soft).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // Cancelling a soft update lets the splash finish and route to MainActivity.
            assertTrue(splash.isFinishing());
            assertEquals(MainActivity.class.getName(), Host.asked().getComponent().getClassName());
        } finally {
            Backend.start(DEFAULT_DATA);
        }
    }

    /** The user refuses the permission that the activity asked for, as the system's dialog answers it. */
    private static void refuse(Activity activity) {
        // Finds the permission request that the activity started for a result.
        Intent request = Host.askedForResult(activity, "android.content.pm.action.REQUEST_PERMISSIONS");
        // The names and results arrays line up by index: READ_PHONE_STATE is paired with
        // PERMISSION_DENIED. RESULT_OK only means that the dialog answered.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[]{Manifest.permission.READ_PHONE_STATE})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{PackageManager.PERMISSION_DENIED}));
    }

    private static ConnectivityManager network() {
        return (ConnectivityManager) Host.app().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
    }

    /** The update prompt once it shows (other screens' progress dialogs may show meanwhile). */
    private static Dialog updatePrompt() {
        // A one-element array because the lambda can't assign a local variable.
        Dialog[] prompt = new Dialog[1];
        assertTrue(Host.until(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                // Only dialogs still showing are read; a dismissed one counts as empty text.
                String texts = dialog.isShowing() ? Host.texts(dialog.getWindow().getDecorView()) : "";
                // Matches the title, the message and the UPDATE button together, so progress
                // dialogs from other screens are skipped.
                if (texts.contains("Application Update Alert\nPlease Update the Application\n") && texts.contains("UPDATE\n")) {
                    prompt[0] = dialog;
                }
            }
            return prompt[0] != null;
        }));
        return prompt[0];
    }

    /** The default data file with the server's version_code 3 and the given hard_update, as a temp file. */
    private static String dataWithUpdate(boolean hard) throws Exception {
        // Reads the default file as UTF-8 and parses it to change the package block.
        JsonObject data = new JsonParser().parse(new String(Files.readAllBytes(Paths.get(DEFAULT_DATA)), StandardCharsets.UTF_8)).getAsJsonObject();
        data.getAsJsonObject("package").addProperty("version_code", 3);
        data.getAsJsonObject("package").addProperty("hard_update", hard);
        // A new temp file each call, deleted when the JVM exits; its path is handed to
        // Backend.start.
        File file = File.createTempFile("backend-data-update", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        return file.getPath();
    }
}
