package com.easy.cash.online;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import android.content.Context;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.easy.cash.online.services.GetServices;
import com.easy.cash.online.services.SaveData;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.auth.api.signin.GoogleSignIn;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part, as a launcher and a device would play it under Robolectric: starts the backend
 * stand-in on loopback, starts activities the way the app asks for them, grants a permission when
 * the app asks and lets the main looper run while the backend answers on its own threads.
 */
public class Host {
    static Object answered;

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Puts the device at a place the geocoder knows, in the given country. */
    public static void locate(String country) {
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(28.6);
        here.setLongitude(77.2);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        Address address = new Address(Locale.getDefault());
        address.setAddressLine(0, "1 Main Road");
        address.setAdminArea("Delhi");
        address.setCountryName(country);
        HostGeocoder.here = Collections.singletonList(address);
    }

    /**
     * Signs a Google user in from the launcher, as J3 does, and returns the screen it reaches. The
     * app's data (its own and the account the sign-in stand-in remembers) is cleared first, as
     * clearing the app's data would, so a test can sign several users in one after another.
     */
    public static Activity signIn(String loginId) throws ClassNotFoundException {
        SaveData.ClearData(app());
        app().getSharedPreferences("StandInGoogleSignIn", Context.MODE_PRIVATE).edit().clear().commit();
        locate("India");
        Activity splash = launch();
        grantAsked(splash);
        until(() -> asked() != null);
        Activity login = next();
        login.findViewById(R.id.btnGoogle).performClick();
        Intent picker = askedForResult(login, GoogleSignIn.ACTION_PICK_ACCOUNT);
        Intent chosen = new Intent().putExtra(GoogleSignIn.EXTRA_ID, loginId).putExtra(GoogleSignIn.EXTRA_DISPLAY_NAME, "User " + loginId)
                .putExtra(GoogleSignIn.EXTRA_EMAIL, loginId + "@example.com");
        shadowOf(login).receiveResult(picker, Activity.RESULT_OK, chosen);
        until(() -> asked() != null);
        return next();
    }

    /** Taps a button of the screen and starts the screen it asks for. */
    public static Activity open(Activity screen, int button) throws ClassNotFoundException {
        screen.findViewById(button).performClick();
        return next();
    }

    /** Waits until the app's dialog (app_dialog) with that title shows, and returns it. */
    public static Dialog dialogTitled(String title) {
        assertTrue(until(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            TextView label = dialog == null ? null : dialog.findViewById(R.id.lblTitle);
            return dialog != null && dialog.isShowing() && label != null && title.equals(label.getText().toString());
        }));
        return ShadowDialog.getLatestDialog();
    }

    /** Waits until the list shows exactly these texts, and says what it shows otherwise. */
    public static void showsRows(View list, String texts) {
        until(() -> texts(list).equals(texts));
        assertEquals(texts, texts(list));
    }

    /** Claims today's bonus on the dashboard (5 coins in the default data) and closes its dialog. */
    public static void claimDailyBonus(Activity main) {
        assertTrue(until(() -> SaveData.getTodayBonus(main)));
        main.findViewById(R.id.btnDailyBonus).performClick();
        dialogTitled("Congratulations!").findViewById(R.id.btnOk).performClick();
        TextView balance = main.findViewById(R.id.lblBalance);
        assertTrue(until(() -> balance.getText().toString().equals("5") && !ShadowDialog.getLatestDialog().isShowing()));
    }

    /** Verifies the parent code from the dashboard, as J12 does, and closes the success dialog. */
    public static void verifyParentCode(Activity main, String parentCode) throws ClassNotFoundException {
        Activity verify = open(main, R.id.btnVerifyEarn);
        ((EditText) verify.findViewById(R.id.txtEnterCode)).setText(parentCode);
        verify.findViewById(R.id.btnVerify).performClick();
        dialogTitled("Congratulations!").findViewById(R.id.btnOk).performClick();
    }

    /** The interstitial that GetServices keeps for the screens (the app hands it to no one). */
    public static InterstitialAd interstitial(String field) {
        try {
            Field kept = GetServices.class.getDeclaredField(field);
            kept.setAccessible(true);
            return (InterstitialAd) kept.get(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.lblMessage)).getText().toString();
    }

    /** Starts the manifest's MAIN/LAUNCHER activity, as a launcher does. */
    public static Activity launch() throws ClassNotFoundException {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app().getPackageName());
        ResolveInfo info = app().getPackageManager().queryIntentActivities(main, 0).get(0);
        return start(main.setClassName(app(), info.activityInfo.name));
    }

    public static Activity start(Intent intent) throws ClassNotFoundException {
        return control(intent).get();
    }

    /** Starts the screen as start does and returns its controller, so that a test can close it as a user does. */
    public static ActivityController<? extends Activity> control(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, intent).setup();
    }

    /** Takes the device off the network (false) or puts it back on (true). */
    public static void online(boolean on) {
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(on
                ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
                : null);
    }

    /**
     * Opens a screen from the dashboard while offline, leaves it (pause, stop, destroy) before the
     * network returns, then puts the device back online and lets 1.5 s pass. Returns the view with
     * that id, looked up while the screen was open.
     */
    public static View openedOfflineAndLeft(Activity main, int button, int view) throws ClassNotFoundException {
        online(false);
        main.findViewById(button).performClick();
        ActivityController<? extends Activity> screen = control(shadowOf(app()).getNextStartedActivity());
        View found = screen.get().findViewById(view);
        settle(600);
        screen.pause().stop().destroy();
        online(true);
        settle(1500);
        return found;
    }

    /** The next screen of this app that the app asked for, or null; intents for other apps are passed over. */
    public static Intent asked() {
        Intent intent = shadowOf(app()).peekNextStartedActivity();
        while (intent != null && !app().getPackageName().equals(intent.getComponent() == null ? null : intent.getComponent().getPackageName())) {
            shadowOf(app()).getNextStartedActivity();
            intent = shadowOf(app()).peekNextStartedActivity();
        }
        return intent;
    }

    /** The last intent with that action that the activity started for a result (another app's screen). */
    public static Intent askedForResult(Activity activity, String action) {
        Intent found = null;
        for (ShadowActivity.IntentForResult started; (started = shadowOf(activity).getNextStartedActivityForResult()) != null; ) {
            found = action.equals(started.intent.getAction()) ? started.intent : found;
        }
        return found;
    }

    /** Starts the next screen that the app asked for, or returns null when it asked for none. */
    public static Activity next() throws ClassNotFoundException {
        return asked() == null ? null : start(shadowOf(app()).getNextStartedActivity());
    }

    /** Answers the permission request that the activity made, as a user who allows it. */
    public static boolean grantAsked(Activity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request == null || request == answered) {
            return false;
        }
        answered = request;
        shadowOf(app()).grantPermissions(request.requestedPermissions);
        int[] granted = new int[request.requestedPermissions.length];
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        return true;
    }

    /** Runs the main looper (its clock too) until the condition holds, for 20 s of real time at most. */
    public static boolean until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return true;
            }
            sleep(10);
        }
        return false;
    }

    /** Lets the main looper run for the given real time, so that answers on the way arrive. */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            sleep(10);
        }
    }

    static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** The visible texts under a view, one a line. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view.isShown() && view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }
}
