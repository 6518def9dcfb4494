/*
 * Sets up the process on start: it stores the context and a main-thread Handler in static fields,
 * starts polling for an FCM token, sets the first-open flag, fetches the server date and registers
 * a package broadcast receiver. Three retry loops use that static state. GetToken and
 * GetCurrentDateJSONParse re-post themselves every 200 ms until they succeed, and GetUserData
 * falls back to the shared runnable, which polls every 500 ms. A date reply resets the daily
 * counters in SaveData when the day changes, and a user-data reply stores ad unit IDs and a click
 * cap. The static methods read context, and GetUserData's retries read handler, so both must be
 * set by onCreate first.
 */
package com.easy.cash.online;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import com.easy.cash.online.model.Banner;
import com.easy.cash.online.model.DateResponse;
import com.easy.cash.online.model.Fullscreen;
import com.easy.cash.online.model.UserDateResponse;
import com.easy.cash.online.services.GetData;
import com.easy.cash.online.services.GetServices;
import com.easy.cash.online.services.InstallAppReceiver;
import com.easy.cash.online.services.SaveData;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class MyApplication extends MultiDexApplication {
    public static String[] All_IMEI = null;
    /**
     * Assigned in onCreate. Every static method here reads it, including callbacks that run later,
     * so it must be set before any of them is called.
     */
    public static Context context = null;
    /**
     * Created in onCreate on the main thread, so runnables posted to it run on the main looper.
     * GetNet and the retry runnable both post through it.
     */
    public static Handler handler = null;
    /**
     * Starts empty. GetToken treats both null and "" as "no token yet" and only fetches while the
     * value is in that state.
     */
    public static String Token = "";

    /**
     * attachBaseContext runs before onCreate, so MultiDex.install loads the secondary dex files
     * before onCreate touches any class they contain.
     */
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    /**
     * context and handler are assigned before the calls below because GetCurrentDateJSONParse
     * reads context at once, and GetToken's runnable reads it 200 ms later.
     */
    public void onCreate() {
        super.onCreate();
        context = this;
        handler = new Handler();
        GetToken();
        // Set to true on every process start, not only the first.
        SaveData.setFirstTimeOpen(context, true);
        GetCurrentDateJSONParse();
        // The receiver is registered at runtime, so it lives only as long as this process. The
        // filter matches only intents whose data uses the "package" scheme.
        IntentFilter filter = new IntentFilter();
        filter.addAction(android.content.Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(android.content.Intent.ACTION_PACKAGE_INSTALL);
        filter.addAction(android.content.Intent.ACTION_BOOT_COMPLETED);
        filter.addDataScheme("package");
        registerReceiver(new InstallAppReceiver(), filter);
    }

    /**
     * When online, posts the JSON body {"package": <this app's package name>} to
     * GetServices.GetUserData. When offline, it hands off to GetNet, which retries through the
     * runnable after 500 ms.
     */
    public static void GetUserData() {
        if (GetServices.GetNetworkStatus(context)) {
            JSONObject JsonObjectBody = new JSONObject();
            // If put throws, entity stays null and the post below still goes ahead with it.
            StringEntity entity = null;
            try {
                JsonObjectBody.put("package", context.getPackageName());
                entity = new StringEntity(JsonObjectBody.toString(), "UTF-8");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            GetData.GetClient(context, true).post(context, GetServices.GetUserData, entity, "application/json", new JsonHttpResponseHandler() {
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    try {
                        if (response != null) {
                            // A true "flag" means the reply is parsed with Gson into
                            // UserDateResponse. A false "flag" shows the server's "message" as a
                            // toast and schedules no retry.
                            if (response.getBoolean("flag")) {
                                Fullscreen fullscreenOne;
                                UserDateResponse userDateResponse = new Gson().fromJson(response.toString(), UserDateResponse.class);
                                List<Banner> bannerResponse = userDateResponse.getData().getBanner();
                                if (bannerResponse != null) {
                                    // Only the first two banner entries are used. With one entry
                                    // only BannerOne is set, and entries past the second are
                                    // ignored. Each ID is built from key1 and key2 by
                                    // GetServices.GetAdID.
                                    if (bannerResponse.size() >= 1) {
                                        SaveData.setBannerOne(MyApplication.context, GetServices.GetAdID(bannerResponse.get(0).getKey1(), bannerResponse.get(0).getKey2()));
                                    }
                                    if (bannerResponse.size() >= 2) {
                                        SaveData.setBannerTwo(MyApplication.context, GetServices.GetAdID(bannerResponse.get(1).getKey1(), bannerResponse.get(1).getKey2()));
                                    }
                                }
                                List<Fullscreen> fullscreenResponse = userDateResponse.getData().getInterstitial();
                                if (fullscreenResponse != null) {
                                    if (fullscreenResponse.size() >= 1) {
                                        fullscreenOne = fullscreenResponse.get(0);
                                        SaveData.setInterstitialOne(MyApplication.context, GetServices.GetAdID(fullscreenOne.getKey1(), fullscreenOne.getKey2()));
                                        // Each interstitial ID is saved before a new
                                        // InterstitialAd is handed to GetInterstitialAd1 or
                                        // GetInterstitialAd2.
                                        GetServices.GetInterstitialAd1(MyApplication.context, new InterstitialAd(MyApplication.context));
                                    }
                                    if (fullscreenResponse.size() >= 2) {
                                        fullscreenOne = fullscreenResponse.get(1);
                                        SaveData.setInterstitialTwo(MyApplication.context, GetServices.GetAdID(fullscreenOne.getKey1(), fullscreenOne.getKey2()));
                                        GetServices.GetInterstitialAd2(MyApplication.context, new InterstitialAd(MyApplication.context));
                                    }
                                }
                                SaveData.setMaxClick(MyApplication.context, userDateResponse.getData().getMaxClick());
                            } else {
                                GetServices.ShowToast(MyApplication.context, response.getString("message"));
                            }
                            // Any non-null reply ends here without a retry, whether "flag" was
                            // true or false.
                            return;
                        }
                        // Reached only when the response is null.
                        MyApplication.handler.postDelayed(MyApplication.runnable, 500);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        MyApplication.handler.postDelayed(MyApplication.runnable, 500);
                    }
                }

                // Failure with a JSON body: retry through the runnable after 500 ms.
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject response) {
                    MyApplication.handler.postDelayed(MyApplication.runnable, 500);
                }

                // Failure with a plain-text body: same 500 ms retry.
                public void onFailure(int statusCode, Header[] headers, String string, Throwable throwable) {
                    MyApplication.handler.postDelayed(MyApplication.runnable, 500);
                }
            });
            return;
        }
        GetNet();
    }

    /**
     * Posts the runnable once, 500 ms from now, on the shared handler.
     */
    public static void GetNet() {
        handler.postDelayed(runnable, 500);
    }

    // Retries the user data request until the network is available.
    public static Runnable runnable = new Runnable() {
        // Each run either starts a new request or re-posts itself, so a chain started by GetNet
        // keeps exactly one pending post. While offline it loops every 500 ms with no limit.
        public void run() {
            if (GetServices.GetNetworkStatus(MyApplication.context)) {
                MyApplication.GetUserData();
            } else {
                MyApplication.handler.postDelayed(MyApplication.runnable, 500);
            }
        }
    };

    /**
     * Posts to a Handler on the calling thread's looper every 200 ms until Token is non-empty. A
     * non-null token is saved with setTokenFCM. A null token makes the runnable call GetToken
     * again, which schedules the next attempt.
     */
    public static void GetToken() {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // Once a token is held, a pending run does nothing, which ends the loop.
                if (MyApplication.Token == null || MyApplication.Token.equals("")) {
                    MyApplication.Token = FirebaseInstanceId.getInstance().getToken();
                    if (MyApplication.Token == null) {
                        // When online, a null first read gets one immediate second read before the
                        // method reschedules itself.
                        if (GetServices.GetNetworkStatus(MyApplication.context)) {
                            MyApplication.Token = FirebaseInstanceId.getInstance().getToken();
                            if (MyApplication.Token == null) {
                                MyApplication.GetToken();
                                return;
                            } else {
                                SaveData.setTokenFCM(MyApplication.context, MyApplication.Token);
                                return;
                            }
                        }
                        // Offline: reschedule without a second read.
                        MyApplication.GetToken();
                        return;
                    }
                    SaveData.setTokenFCM(MyApplication.context, MyApplication.Token);
                }
            }
        }, 200);
    }

    /**
     * Builds the request URL as GetServices.GetCurrentDate plus the part of the default time-zone
     * ID after the first "/". "Asia/Kolkata" has "/" at index 4, so substring(5) gives "Kolkata".
     * An ID with no "/", such as "UTC", gives indexOf -1 and substring(0), which keeps the whole
     * ID. The literal "kolkata" is used when the result is empty or an exception is thrown.
     */
    public static void GetCurrentDateJSONParse() {
        if (GetServices.GetNetworkStatus(context)) {
            String timeZoneName = "";
            String GetAPI = "";
            try {
                timeZoneName = TimeZone.getDefault().getID();
                timeZoneName = timeZoneName.substring(timeZoneName.indexOf("/") + 1);
                if (timeZoneName.equals("")) {
                    GetAPI = GetServices.GetCurrentDate + "kolkata";
                } else {
                    GetAPI = GetServices.GetCurrentDate + timeZoneName;
                }
            } catch (Exception e) {
                GetAPI = GetServices.GetCurrentDate + "kolkata";
            }
            GetData.GetClient(context, false).get(context, GetAPI, new JsonHttpResponseHandler() {
                // Named runnable that does the same thing as the anonymous retries below. It is
                // used when Gson returns null.
                class RetryDateRequest implements Runnable {
                    RetryDateRequest() {
                    }

                    public void run() {
                        MyApplication.GetCurrentDateJSONParse();
                    }
                }

                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    if (response != null) {
                        String todayDate = "";
                        DateResponse dateResponse = new GsonBuilder().create().fromJson(response.toString(), DateResponse.class);
                        if (dateResponse != null) {
                            // The timestamp is read as seconds and widened to long before the
                            // multiplication by 1000, so the millisecond value cannot overflow
                            // int. For example, 1,700,000,000 × 1000 is past the int range. The
                            // result is formatted as dd/MM/yyyy in the device's default time zone.
                            todayDate = new SimpleDateFormat("dd/MM/yyyy").format(new Date(((long) dateResponse.getTimestamp().intValue()) * 1000));
                            // TodayDate is saved on every parsed reply, while CurrentDate changes
                            // only when a new day is detected.
                            SaveData.setTodayDate(MyApplication.context, todayDate);
                            // A case-insensitive mismatch with the stored CurrentDate counts as a
                            // new day. It sets the bonus flag, stores the new date and resets
                            // every daily counter below to 0. On the same day nothing else
                            // changes.
                            if (!todayDate.equalsIgnoreCase(SaveData.getCurrentDate(MyApplication.context))) {
                                SaveData.setTodayBonus(MyApplication.context, true);
                                SaveData.setCurrentDate(MyApplication.context, todayDate);
                                SaveData.setTodayDiceCount(MyApplication.context, 0);
                                SaveData.setTodayMathsCount(MyApplication.context, 0);
                                SaveData.setTodayGKCount(MyApplication.context, 0);
                                SaveData.setCurrentClick(MyApplication.context, 0);
                                SaveData.setSpinnerClickCount(MyApplication.context, 0);
                                SaveData.setSpinnerDownloadCount(MyApplication.context, 0);
                                SaveData.setSpinnerTotal(MyApplication.context, 0);
                                SaveData.setSpinnerTotalComp(MyApplication.context, 0);
                                return;
                            }
                            return;
                        }
                        // Gson returned null: retry after 200 ms.
                        new Handler().postDelayed(new RetryDateRequest(), 200);
                        return;
                    }
                    // Null response: retry after 200 ms.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            MyApplication.GetCurrentDateJSONParse();
                        }
                    }, 200);
                }

                // Failure with a JSON body: retry after 200 ms with no limit.
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject response) {
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            MyApplication.GetCurrentDateJSONParse();
                        }
                    }, 200);
                }

                // Failure with a plain-text body: same 200 ms retry.
                public void onFailure(int statusCode, Header[] headers, String string, Throwable throwable) {
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            MyApplication.GetCurrentDateJSONParse();
                        }
                    }, 200);
                }
            });
            return;
        }
        // Offline: retry after 200 ms. The loop only ends on a reply that parses to a non-null
        // DateResponse.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                MyApplication.GetCurrentDateJSONParse();
            }
        }, 200);
    }
}
