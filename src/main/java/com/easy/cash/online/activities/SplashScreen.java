/*
 * Decides where the app goes at startup and loads the settings the rest of the app reads from
 * SaveData. onCreate checks the phone-state permission and the saved login flag, and LoadData then
 * either opens LoginWith or calls SplashUser, which posts the package name to the user-data
 * endpoint. A reply whose flag is true stores the ad IDs and click limit, then compares the
 * server's version code with 2 to open MainActivity or show an update alert. Request failures and
 * offline checks go through the shared handler and runnable, which retry every 500 ms until
 * onDestroy removes them.
 */
package com.easy.cash.online.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.easy.cash.online.MyApplication;
import com.easy.cash.online.R;
import com.easy.cash.online.model.Banner;
import com.easy.cash.online.model.Fullscreen;
import com.easy.cash.online.model.UserDateResponse;
import com.easy.cash.online.services.GetData;
import com.easy.cash.online.services.GetServices;
import com.easy.cash.online.services.SaveData;
import com.facebook.AccessToken;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnConnectionFailedListener because enableAutoManage in onCreate takes this activity
 * as its failure listener.
 */
public class SplashScreen extends AppCompatActivity implements GoogleApiClient.OnConnectionFailedListener {

    /**
     * Both context and activity are set to this in onCreate, before any other method reads them.
     */
    Context context;
    Activity activity;
    /**
     * Set by each successful SplashUser reply; DisplayAlertMessage in mode 1 reads the update URL
     * from it, and SplashUser only opens that dialog after setting it.
     */
    UserDateResponse Response;
    AccessToken accessToken;
    private GoogleApiClient mGoogleApiClient;

    // Declaration View
    static Dialog dialog;
    /**
     * Created in onCreate before any request can fail, so the failure callbacks and GetNet can
     * post to it, and onDestroy can cancel every pending retry with one removeCallbacks.
     */
    Handler handler;
    /**
     * Shared retry step, also posted by GetNet and both failure callbacks. Every failure or
     * offline check schedules one more attempt 500 ms later, with no upper limit, until
     * onDestroy removes it.
     */
    public Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (GetServices.GetNetworkStatus(context)) {
                SplashUser();
            } else {
                handler.postDelayed(runnable, 500);
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_screen);

        ButterKnife.bind(this);
        context = this;
        activity = this;
        // Must exist before SplashUser runs, because its failure callbacks post the retry runnable
        // here.
        handler = new Handler();

        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        // enableAutoManage ties the sign-in client's connect and disconnect to this activity and
        // sends connection failures to onConnectionFailed.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();

        // Three routes: permission granted and logged in loads at once; granted but not logged in
        // waits 2 s in FirstLoad; not granted asks for it, and loading resumes in
        // onRequestPermissionsResult.
        if (GetServices.Permissions_READ_PHONE_STATE(context)) {
            if (SaveData.getLogin(context)) {
                LoadData();
            } else {
                FirstLoad();
            }
        } else {
            GetServices.Request_READ_PHONE_STATE(activity);
        }
    }

    public void FirstLoad() {
        // The permission is checked again when the 2000 ms delay ends, so LoadData only runs if it
        // is still granted.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (GetServices.Permissions_READ_PHONE_STATE(context)) {
                    LoadData();
                } else {
                    GetServices.Request_READ_PHONE_STATE(activity);
                }
            }
        }, 2000);
    }

    public void LoadData() {
        // Reads device identifiers into MyApplication.All_IMEI; each caller of LoadData first
        // confirms that the phone-state permission is granted.
        MyApplication.All_IMEI = GetServices.GetAllIMEI(context);
        if (GetServices.GetNetworkStatus(context)) {
            // An empty stored token means there is no session, so the splash finishes and
            // LoginWith opens; otherwise SplashUser fetches the user data.
            if (!SaveData.getLoginToken(context).equalsIgnoreCase("")) {
                SplashUser();
            } else {
                finish();
                GetServices.NewIntent(context, LoginWith.class);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        } else {
            GetServices.ShowMessageInternet(context, "Please check your internet connection");
            // Offline: after the message, GetInternet polls every 500 ms and calls LoadData again
            // once the network returns.
            GetInternet();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, after onCreate has scheduled its routing; with no login token, the
        // values SaveData holds are cleared.
        if (SaveData.getLoginToken(context).equalsIgnoreCase("")) {
            SaveData.ClearData(context);
            // What MyApplication stored for this process goes back in: the FCM token, and today's
            // date (a cleared date counts as a new one, which re-enables the daily bonus).
            SaveData.setTokenFCM(context, MyApplication.Token);
            MyApplication.GetCurrentDateJSONParse();
        }
    }

    public void GetInternet() {
        // Each check posts the next one on a new Handler 500 ms later, so the repeat builds no
        // call stack, and it stops once the network is up. These posts are not on the shared
        // handler, so onDestroy does not remove them.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (!GetServices.GetNetworkStatus(context)) {
                    GetInternet();
                } else if (GetServices.Permissions_READ_PHONE_STATE(context)) {
                    LoadData();
                } else {
                    GetServices.Request_READ_PHONE_STATE(activity);
                }
            }
        }, 500);
    }

    public void SplashUser() {
        if (GetServices.GetNetworkStatus(context)) {
            StringEntity entity = null;
            JSONObject jsonParams = new JSONObject();
            try {
                // The request body is a JSON object whose "package" field holds this app's package
                // name; entity stays null only if building it throws.
                jsonParams.put("package", context.getPackageName());
                entity = new StringEntity(jsonParams.toString(), "UTF-8");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The post is asynchronous: the result arrives in the handler methods below, not as a
            // return value, and success and failure each lead to a separate route.
            GetData.GetClient(context, true).post(context, GetServices.GetUserData, entity, "application/json", new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    if (response != null) {
                        try {
                            // Only a true "flag" counts as success; otherwise the server's
                            // "message" is shown as a toast, no retry is scheduled, and the splash
                            // stays open.
                            if (response.getBoolean("flag")) {
                                Response = new Gson().fromJson(response.toString(), UserDateResponse.class);
                                List<Banner> banner = Response.getData().getBanner();
                                if (banner != null) {
                                    // List entries fill slots by position: entry 0 goes to
                                    // BannerOne, entry 1 to BannerTwo, and later entries are
                                    // ignored. A one-item list sets only BannerOne and leaves
                                    // BannerTwo as it was saved before; TodayOffer reads
                                    // BannerTwo.
                                    if (banner.size() >= 1) {
                                        SaveData.setBannerOne(context, GetServices.GetAdID(banner.get(0).getKey1(), banner.get(0).getKey2()));
                                    }
                                    if (banner.size() >= 2) {
                                        SaveData.setBannerTwo(context, GetServices.GetAdID(banner.get(1).getKey1(), banner.get(1).getKey2()));
                                    }
                                }
                                List<Fullscreen> interstitial = Response.getData().getInterstitial();
                                if (interstitial != null) {
                                    // Each stored interstitial ID is followed by a call that
                                    // passes GetServices a new InterstitialAd for that slot;
                                    // TodayOffer later switches between ShowInterstitialAd1 and
                                    // ShowInterstitialAd2.
                                    if (interstitial.size() >= 1) {
                                        SaveData.setInterstitialOne(context, GetServices.GetAdID(interstitial.get(0).getKey1(), interstitial.get(0).getKey2()));
                                        GetServices.GetInterstitialAd1(context, new InterstitialAd(context));

                                    }
                                    if (interstitial.size() >= 2) {
                                        SaveData.setInterstitialTwo(context, GetServices.GetAdID(interstitial.get(1).getKey1(), interstitial.get(1).getKey2()));
                                        GetServices.GetInterstitialAd2(context, new InterstitialAd(context));
                                    }
                                }
                                SaveData.setMaxClick(context, Response.getData().getMaxClick());

                                // 2 is this build's version code
                                if (Response.getData().getPackage().getHardUpdate()) {
                                    // Hard update: if the server's version code is 3, then 2 < 3
                                    // and the alert in mode 1 appears, which has no cancel button.
                                    // If it is 2, the app goes straight to MainActivity.
                                    if (2 < Response.getData().getPackage().getVersionCode()) {
                                        DisplayAlertMessage(1);
                                    } else {
                                        finish();
                                        GetServices.NewIntent(context, MainActivity.class);
                                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                                    }
                                } else {
                                    // Soft update: the same comparison, but mode 2 adds CANCEL so
                                    // the user can continue.
                                    if (2 < Response.getData().getPackage().getVersionCode()) {
                                        DisplayAlertMessage(2);
                                    } else {
                                        finish();
                                        GetServices.NewIntent(context, MainActivity.class);
                                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                                    }
                                }
                            } else {
                                GetServices.ShowToast(context, response.getString("message"));
                            }
                        } catch (JSONException e) {
                            // A missing field in the reply ends up here, and the user stays on the
                            // splash with no retry.
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    // Both failure overloads schedule the shared runnable, so a failed request is
                    // retried every 500 ms for as long as the activity lives.
                    handler.postDelayed(runnable, 500);
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
                    handler.postDelayed(runnable, 500);
                }
            });

        } else {
            GetNet();
        }
    }

    /**
     * A full-screen dialog whose only way out is OK, which closes the splash and opens UserProfile
     * with the message shown.
     */
    public void GameDialog(String message) {
        dialog = new Dialog(context, R.style.AppTheme_NoTitle_NoActionBar_FullScreen);
        dialog.setContentView(R.layout.app_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#AA1C1C1C")));
        dialog.setTitle("");
        // Not cancelable, so the back key cannot dismiss it; the OK listener is the only exit.
        dialog.setCancelable(false);
        ImageView imgDialog = dialog.findViewById(R.id.imgDialog);
        TextView lblMessage = dialog.findViewById(R.id.lblMessage);
        TextView lblTitle = dialog.findViewById(R.id.lblTitle);
        Button btnOk = dialog.findViewById(R.id.btnOk);
        imgDialog.setImageResource(R.mipmap.ic_user);
        lblTitle.setText("Profile");
        lblMessage.setText(message);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                finish();
                GetServices.NewIntent(context, UserProfile.class);
                overridePendingTransition(R.anim.animation_one, R.anim.animation_two);
            }
        });
        dialog.show();
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) { }

    public void GetNet() {
        // Reaches SplashUser through the shared runnable once GetNetworkStatus reports a
        // connection.
        handler.postDelayed(runnable, 500);
    }

    @Override
    protected void onDestroy() {
        // Stops the retry loop, so a closed splash does not load or navigate later.
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }

    /**
     * Mode 1 offers only UPDATE and opens the URL from the last reply. Mode 2 opens this app's
     * store listing and also offers CANCEL. The dialog is not cancelable, so in mode 1 the splash
     * cannot be left through it.
     */
    public void DisplayAlertMessage(final int mode) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setTitle("Application Update Alert");
        alertDialogBuilder.setMessage("Please Update the Application");
        alertDialogBuilder.setPositiveButton("UPDATE", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                try {
                    if (mode == 1) {
                        final String url = Response.getData().getPackage().getUrl();
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        } catch (android.content.ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        }
                    } else {
                        final String appName = getPackageName();
                        try {
                            // The market: scheme is tried first; if no activity handles it, the
                            // store's web page for the same package is opened instead.
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appName)));
                        } catch (android.content.ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appName)));
                        }
                    }
                } catch (Exception e) {
                }
                // Dismisses even when opening the link failed, because the outer catch takes any
                // exception without showing anything.
                arg0.dismiss();
            }
        });
        if (mode == 2) {
            alertDialogBuilder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface arg0, int arg1) {
                    arg0.dismiss();
                    // Routes by the saved login flag, not by the token that LoadData checks.
                    if (SaveData.getLogin(context)) {
                        finish();
                        GetServices.NewIntent(context, MainActivity.class);
                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    } else {
                        finish();
                        GetServices.NewIntent(context, LoginWith.class);
                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    }
                }
            });
        }
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the phone-state request code is handled; any other code returns without action.
        switch (requestCode) {
            case GetServices.REQUEST_PHONE_STATE:
                try {
                    boolean Condition = false;
                    int i = 0;
                    // Condition stays true only if every result is granted, and the loop stops at
                    // the first denial. For example, GRANTED then DENIED gives false at i = 1. An
                    // empty result array, as from an interrupted request, leaves it false.
                    while (i < grantResults.length) {
                        Condition = grantResults[i] == PackageManager.PERMISSION_GRANTED;
                        if (!Condition) break;
                        i++;
                    }
                    if (Condition) {
                        LoadData();
                    } else {
                        // A true rationale means a plain denial, so a toast is shown and the
                        // request is repeated. False after a denial means "don't ask again" was
                        // chosen, so a delayed toast is shown and Request_DontAskMeAgain runs. An
                        // empty permissions array throws here and is caught below.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
                            if (!GetServices.Permissions_READ_PHONE_STATE(context)) {
                                Toast toast = Toast.makeText(context, "Permission Required", Toast.LENGTH_SHORT);
                                toast.show();
                                GetServices.Request_READ_PHONE_STATE(activity);
                            }
                        } else {
                            if (!GetServices.Permissions_READ_PHONE_STATE(context)) {
                                new android.os.Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        Toast toast = Toast.makeText(context, "Unable to get Permission", Toast.LENGTH_LONG);
                                        toast.show();
                                    }
                                }, 100);
                                GetServices.Request_DontAskMeAgain(context, activity);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                return;
        }
    }
}
