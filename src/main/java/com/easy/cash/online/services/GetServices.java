package com.easy.cash.online.services;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Shared helpers of every screen: the backend URLs, network checks, dialogs, permissions, fonts and
 * the ads.
 */
public class GetServices {

    /**
     * The one backend setting, read once. Every URL below is this base plus the call's name.
     */
    public static final String BaseURL = System.getProperty("easycash.base_url", "http://127.0.0.1:18080/");

    // The caller appends the time zone name, e.g. GetCurrentDate + "Kolkata".
    public static final String GetCurrentDate = BaseURL + "GetCurrentDate/";
    public static final String Android_Login = BaseURL + "Android_Login";
    public static final String UpdateProfile = BaseURL + "UpdateProfile";
    public static final String GetUserData = BaseURL + "GetUserData";
    public static final String GameWiseCoin = BaseURL + "GameWiseCoin";
    public static final String GameWiseCredit = BaseURL + "GameWiseCredit";
    public static final String GetSpinnerCount = BaseURL + "GetSpinnerCount";
    public static final String SpinnerRequest = BaseURL + "SpinnerRequest";
    public static final String DailyBonus = BaseURL + "DailyBonus";
    public static final String EarningHistory = BaseURL + "EarningHistory";
    public static final String EarningReport = BaseURL + "EarningReport";
    public static final String GetMyTeam = BaseURL + "GetMyTeam";
    public static final String AddParentReferCode = BaseURL + "AddParentReferCode";
    public static final String GetNotifications = BaseURL + "GetNotifications";
    public static final String RedeemPlans = BaseURL + "RedeemPlans";
    public static final String RedeemRequest = BaseURL + "RedeemRequest";
    public static final String UserRedeemHistory = BaseURL + "UserRedeemHistory";
    public static final String GetQueryType = BaseURL + "GetQueryType";
    public static final String HelpSupportRequest = BaseURL + "HelpSupportRequest";
    public static final String AnswerHelpSupport = BaseURL + "AnswerHelpSupport";

    // SplashScreen.onRequestPermissionsResult handles this code.
    public static final int REQUEST_PHONE_STATE = 200;
    private static final int REQUEST_PHONE_NUMBERS = 201;
    private static final int REQUEST_READ_IMAGES = 202;

    private static ProgressDialog progressDialog;

    // Loaded by GetInterstitialAd1/2 and kept for ShowInterstitialAd1/2.
    private static InterstitialAd interstitialAd1;
    private static InterstitialAd interstitialAd2;

    //////////////////// Network /////////////////

    public static boolean GetNetworkStatus(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Same check, but when offline it tells the user in a dialog.
     */
    public static boolean GetNetworkStatusWithDialog(Context context) {
        if (GetNetworkStatus(context)) {
            return true;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("No Internet Connection");
        builder.setMessage("Please check your internet connection and try again");
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.show();
        return false;
    }

    public static void ShowMessageInternet(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    //////////////////// Messages and dialogs /////////////////

    public static void ShowToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * One progress dialog behind both name pairs: showing a new one closes the one open before.
     */
    public static void ShowProgressDialog(Context context, String message) {
        hideProgressDialog();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public static void showProgressDialog(Context context) {
        ShowProgressDialog(context, "Please wait...");
    }

    public static void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    public static void HideProgressDialog() {
        hideProgressDialog();
    }

    //////////////////// Screens /////////////////

    public static void NewIntent(Context context, Class<?> screen) {
        context.startActivity(new Intent(context, screen));
    }

    /**
     * A short fade used as the press feedback of a button.
     */
    public static Animation ButtonPress(Context context) {
        AlphaAnimation animation = new AlphaAnimation(1.0f, 0.5f);
        animation.setDuration(context.getResources().getInteger(android.R.integer.config_shortAnimTime));
        return animation;
    }

    public static void CopyToClipboard(TextView textView, Context context) {
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboardManager.setPrimaryClip(ClipData.newPlainText("Copied", textView.getText().toString()));
        ShowToast(context, "Copied to clipboard");
    }

    /**
     * Opens this app's store page: the market: scheme, else the https page.
     */
    public static void RatingMyApp(Context context) {
        String appName = context.getPackageName();
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appName)));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appName)));
        }
    }

    //////////////////// Fonts /////////////////

    /**
     * Sets the app font on every TextView (buttons and edit fields included) under the layout,
     * keeping each one's bold or italic style.
     */
    public static void SetLayoutFont(Context context, ViewGroup layout) {
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            if (child instanceof ViewGroup) {
                SetLayoutFont(context, (ViewGroup) child);
            } else if (child instanceof TextView) {
                SetCustomFont(context, (TextView) child);
            }
        }
    }

    /**
     * The app font is the platform's medium sans-serif (the platform caches the typeface).
     */
    public static void SetCustomFont(Context context, TextView textView) {
        Typeface typeface = textView.getTypeface();
        textView.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL), typeface == null ? Typeface.NORMAL : typeface.getStyle());
    }

    //////////////////// Device and permissions /////////////////

    /**
     * The IMEI of both SIM slots; a slot stays null when it has none or the phone state permission
     * is missing.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String[] GetAllIMEI(Context context) {
        String[] imei = new String[2];
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                imei[0] = telephonyManager.getImei(0);
                imei[1] = telephonyManager.getImei(1);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                imei[0] = telephonyManager.getDeviceId(0);
                imei[1] = telephonyManager.getDeviceId(1);
            } else {
                imei[0] = telephonyManager.getDeviceId();
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return imei;
    }

    public static boolean Permissions_READ_PHONE_STATE(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
    }

    public static void Request_READ_PHONE_STATE(Activity activity) {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_PHONE_STATE}, REQUEST_PHONE_STATE);
    }

    /**
     * After "don't ask again" only the app's settings page can grant the permission, so it is
     * opened there.
     */
    public static void Request_DontAskMeAgain(Context context, Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.getPackageName(), null));
        activity.startActivity(intent);
    }

    public static void Permissions_READ_PHONE_NUMBERS(Activity activity) {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_PHONE_NUMBERS}, REQUEST_PHONE_NUMBERS);
    }

    /**
     * Reading images from the gallery (QueryFragment's picker).
     */
    public static boolean IsPermissionsAllowed(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    public static void RequestPermission(Activity activity) {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_READ_IMAGES);
    }

    //////////////////// Ads /////////////////

    public static String GetAdID(String key1, String key2) {
        return "ca-app-pub-" + key1 + "/" + key2;
    }

    /**
     * Ads run until today's ad clicks reach the server's max_click (no limit while it is 0).
     */
    private static boolean IsAdAllowed(Context context) {
        int maxClick = SaveData.getMaxClick(context);
        return maxClick <= 0 || SaveData.getCurrentClick(context) < maxClick;
    }

    private static void CountAdClick(Context context) {
        SaveData.setCurrentClick(context, SaveData.getCurrentClick(context) + 1);
    }

    /**
     * Puts a banner for adId into AdLinear; btnBanner, shown in its place until then, is hidden
     * once the banner has loaded.
     */
    public static void BannerAD(final Context context, LinearLayout AdLinear, String adId, final Button btnBanner) {
        if (!IsAdAllowed(context)) {
            return;
        }
        AdView adView = new AdView(context);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(adId);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                btnBanner.setVisibility(View.GONE);
            }

            @Override
            public void onAdClicked() {
                CountAdClick(context);
            }
        });
        AdLinear.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Counts an interstitial click; while today's offer is the click task, the click completes it.
     */
    private static AdListener InterstitialListener(final Context context) {
        return new AdListener() {
            @Override
            public void onAdClicked() {
                CountAdClick(context);
                if (SaveData.getSpinnerClick(context)) {
                    SaveData.setSpinnerClickCount(context, 1);
                }
            }
        };
    }

    public static void GetInterstitialAd1(Context context, InterstitialAd interstitialAd) {
        interstitialAd1 = interstitialAd;
        interstitialAd1.setAdUnitId(SaveData.getInterstitialOne(context));
        interstitialAd1.setAdListener(InterstitialListener(context.getApplicationContext()));
        if (IsAdAllowed(context)) {
            interstitialAd1.loadAd(new AdRequest.Builder().build());
        }
    }

    public static void GetInterstitialAd2(Context context, InterstitialAd interstitialAd) {
        interstitialAd2 = interstitialAd;
        interstitialAd2.setAdUnitId(SaveData.getInterstitialTwo(context));
        interstitialAd2.setAdListener(InterstitialListener(context.getApplicationContext()));
        if (IsAdAllowed(context)) {
            interstitialAd2.loadAd(new AdRequest.Builder().build());
        }
    }

    public static void ShowInterstitialAd1(Context context) {
        ShowInterstitial(context, interstitialAd1);
    }

    public static void ShowInterstitialAd2(Context context) {
        ShowInterstitial(context, interstitialAd2);
    }

    /**
     * Shows the ad when it has loaded, then loads the next one for the following call.
     */
    private static void ShowInterstitial(Context context, InterstitialAd interstitialAd) {
        if (interstitialAd == null || !IsAdAllowed(context)) {
            return;
        }
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
