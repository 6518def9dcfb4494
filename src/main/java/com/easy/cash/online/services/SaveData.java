/*
 * Keeps the app's small persistent state (account details, sign-in flags, ad unit ids, daily
 * counters, spinner progress and dates) as static get/set pairs over a single SharedPreferences
 * file. Each accessor fetches that file through Preferences and touches exactly one key, so the
 * class holds no state of its own and needs no call order. Writes go through apply(), which
 * updates the in-memory copy at once and saves to disk in the background, so a get straight after
 * a set sees the new value. Each key here is written and read with only one type; reading a key
 * with another type would throw ClassCastException.
 */
package com.easy.cash.online.services;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored values: one SharedPreferences file, one key per name. Unset values read as "",
 * false or 0.
 */
public class SaveData {

    /**
     * Every method opens the file through this helper, so all keys sit in "EasyCashData" in
     * MODE_PRIVATE, and the tests read that same name directly. Android caches the instance per
     * name within a process, so calling this on every access does not reload the file.
     */
    private static SharedPreferences Preferences(Context context) {
        return context.getSharedPreferences("EasyCashData", Context.MODE_PRIVATE);
    }

    /**
     * Removes every key in one edit, so afterwards each getter returns its default: Login reads
     * false, the counters read 0 and the game ids read "1" and "2".
     */
    public static void ClearData(Context context) {
        Preferences(context).edit().clear().apply();
    }

    /**
     * A caller can't tell a stored "" from a key that was never set or was cleared; both read as
     * "".
     */
    public static String getID(Context context) {
        return Preferences(context).getString("ID", "");
    }

    public static void setID(Context context, String value) {
        Preferences(context).edit().putString("ID", value).apply();
    }

    public static String getName(Context context) {
        return Preferences(context).getString("Name", "");
    }

    public static void setName(Context context, String value) {
        Preferences(context).edit().putString("Name", value).apply();
    }

    public static void setGivenName(Context context, String value) {
        Preferences(context).edit().putString("GivenName", value).apply();
    }

    public static void setFamilyName(Context context, String value) {
        Preferences(context).edit().putString("FamilyName", value).apply();
    }

    public static void setPhotoUrl(Context context, String value) {
        Preferences(context).edit().putString("PhotoUrl", value).apply();
    }

    public static String getEmail(Context context) {
        return Preferences(context).getString("Email", "");
    }

    public static void setEmail(Context context, String value) {
        Preferences(context).edit().putString("Email", value).apply();
    }

    public static String getLoginToken(Context context) {
        return Preferences(context).getString("LoginToken", "");
    }

    public static void setLoginToken(Context context, String value) {
        Preferences(context).edit().putString("LoginToken", value).apply();
    }

    public static String getReferralCode(Context context) {
        return Preferences(context).getString("ReferralCode", "");
    }

    public static void setReferralCode(Context context, String value) {
        Preferences(context).edit().putString("ReferralCode", value).apply();
    }

    /**
     * The tests expect this to equal the Firebase instance token once the app has started.
     */
    public static String getTokenFCM(Context context) {
        return Preferences(context).getString("TokenFCM", "");
    }

    public static void setTokenFCM(Context context, String value) {
        Preferences(context).edit().putString("TokenFCM", value).apply();
    }

    /**
     * DashboardTest waits for this to be non-empty as its sign that sign-in has finished.
     */
    public static String getUniqueID(Context context) {
        return Preferences(context).getString("UniqueID", "");
    }

    public static void setUniqueID(Context context, String value) {
        Preferences(context).edit().putString("UniqueID", value).apply();
    }

    /**
     * The four ad unit strings come from user data; the tests clear them and expect the splash
     * screen to store them again.
     */
    public static String getBannerOne(Context context) {
        return Preferences(context).getString("BannerOne", "");
    }

    public static void setBannerOne(Context context, String value) {
        Preferences(context).edit().putString("BannerOne", value).apply();
    }

    public static String getBannerTwo(Context context) {
        return Preferences(context).getString("BannerTwo", "");
    }

    public static void setBannerTwo(Context context, String value) {
        Preferences(context).edit().putString("BannerTwo", value).apply();
    }

    public static String getInterstitialOne(Context context) {
        return Preferences(context).getString("InterstitialOne", "");
    }

    public static void setInterstitialOne(Context context, String value) {
        Preferences(context).edit().putString("InterstitialOne", value).apply();
    }

    public static String getInterstitialTwo(Context context) {
        return Preferences(context).getString("InterstitialTwo", "");
    }

    public static void setInterstitialTwo(Context context, String value) {
        Preferences(context).edit().putString("InterstitialTwo", value).apply();
    }

    /**
     * TodayDate has no getter here; the tests read it straight from the file under this key to
     * learn that a date answer arrived.
     */
    public static void setTodayDate(Context context, String value) {
        Preferences(context).edit().putString("TodayDate", value).apply();
    }

    /**
     * In the tests, CurrentDate is compared with today in dd/MM/yyyy form, and an earlier stored
     * date such as 01/01/2000 makes the next date check reset the daily counters.
     */
    public static String getCurrentDate(Context context) {
        return Preferences(context).getString("CurrentDate", "");
    }

    public static void setCurrentDate(Context context, String value) {
        Preferences(context).edit().putString("CurrentDate", value).apply();
    }

    public static String getSpinnerType(Context context) {
        return Preferences(context).getString("SpinnerType", "");
    }

    public static void setSpinnerType(Context context, String value) {
        Preferences(context).edit().putString("SpinnerType", value).apply();
    }

    /**
     * Because the default is false, a fresh install or cleared data counts as signed out.
     */
    public static boolean getLogin(Context context) {
        return Preferences(context).getBoolean("Login", false);
    }

    public static void setLogin(Context context, boolean value) {
        Preferences(context).edit().putBoolean("Login", value).apply();
    }

    public static boolean getIsGoogle(Context context) {
        return Preferences(context).getBoolean("IsGoogle", false);
    }

    public static void setIsGoogle(Context context, boolean value) {
        Preferences(context).edit().putBoolean("IsGoogle", value).apply();
    }

    public static void setIsFacebook(Context context, boolean value) {
        Preferences(context).edit().putBoolean("IsFacebook", value).apply();
    }

    public static boolean getIsVerify(Context context) {
        return Preferences(context).getBoolean("IsVerify", false);
    }

    public static void setIsVerify(Context context, boolean value) {
        Preferences(context).edit().putBoolean("IsVerify", value).apply();
    }

    public static void setIsNotification(Context context, boolean value) {
        Preferences(context).edit().putBoolean("IsNotification", value).apply();
    }

    public static void setFirstTimeOpen(Context context, boolean value) {
        Preferences(context).edit().putBoolean("FistTimeOpen", value).apply();
    }

    /**
     * In the tests, true means today's bonus can still be claimed: a new day sets it true and a
     * claim sets it false.
     */
    public static boolean getTodayBonus(Context context) {
        return Preferences(context).getBoolean("TodayBonus", false);
    }

    public static void setTodayBonus(Context context, boolean value) {
        Preferences(context).edit().putBoolean("TodayBonus", value).apply();
    }

    public static boolean getSpinnerClick(Context context) {
        return Preferences(context).getBoolean("SpinnerClick", false);
    }

    public static void setSpinnerClick(Context context, boolean value) {
        Preferences(context).edit().putBoolean("SpinnerClick", value).apply();
    }

    public static boolean getSpinnerDownload(Context context) {
        return Preferences(context).getBoolean("SpinnerDownload", false);
    }

    public static void setSpinnerDownload(Context context, boolean value) {
        Preferences(context).edit().putBoolean("SpinnerDownload", value).apply();
    }

    /**
     * One of the per-day counters, with TodayMathsCount, CurrentClick and SpinnerClickCount, that
     * the tests expect to drop to 0 when a new day is found and to keep their value on the same
     * day.
     */
    public static int getTodayDiceCount(Context context) {
        return Preferences(context).getInt("TodayDiceCount", 0);
    }

    public static void setTodayDiceCount(Context context, int value) {
        Preferences(context).edit().putInt("TodayDiceCount", value).apply();
    }

    public static int getTodayMathsCount(Context context) {
        return Preferences(context).getInt("TodayMathsCount", 0);
    }

    public static void setTodayMathsCount(Context context, int value) {
        Preferences(context).edit().putInt("TodayMathsCount", value).apply();
    }

    public static void setTodayGKCount(Context context, int value) {
        Preferences(context).edit().putInt("TodayGKCount", value).apply();
    }

    public static int getCurrentClick(Context context) {
        return Preferences(context).getInt("CurrentClick", 0);
    }

    public static void setCurrentClick(Context context, int value) {
        Preferences(context).edit().putInt("CurrentClick", value).apply();
    }

    public static int getNotificationCount(Context context) {
        return Preferences(context).getInt("NotificationCount", 0);
    }

    public static void setNotificationCount(Context context, int value) {
        Preferences(context).edit().putInt("NotificationCount", value).apply();
    }

    public static int getSpinnerClickCount(Context context) {
        return Preferences(context).getInt("SpinnerClickCount", 0);
    }

    public static void setSpinnerClickCount(Context context, int value) {
        Preferences(context).edit().putInt("SpinnerClickCount", value).apply();
    }

    /**
     * The tests expect this to rise by one when a package is installed while SpinnerDownload is
     * true.
     */
    public static int getSpinnerDownloadCount(Context context) {
        return Preferences(context).getInt("SpinnerDownloadCount", 0);
    }

    public static void setSpinnerDownloadCount(Context context, int value) {
        Preferences(context).edit().putInt("SpinnerDownloadCount", value).apply();
    }

    public static void setSpinnerTotal(Context context, int value) {
        Preferences(context).edit().putInt("SpinnerTotal", value).apply();
    }

    public static void setSpinnerTotalComp(Context context, int value) {
        Preferences(context).edit().putInt("SpinnerTotalComp", value).apply();
    }

    /**
     * The server sends max_click as a number that may be missing; a missing one is stored as 0.
     */
    public static void setMaxClick(Context context, Integer value) {
        // The ternary maps null to 0 and also avoids unboxing null, which would throw
        // NullPointerException. For example, setMaxClick(ctx, null) followed by getMaxClick(ctx)
        // gives 0, the same as never setting it.
        Preferences(context).edit().putInt("MaxClick", value == null ? 0 : value).apply();
    }

    /**
     * A result of 0 can mean a stored 0, a stored null or no value at all. The tests wait for 5
     * here as their sign that user data has been fetched.
     */
    public static int getMaxClick(Context context) {
        return Preferences(context).getInt("MaxClick", 0);
    }

    /**
     * Nothing stores a game id, so the defaults are the backend's game ids: "1" is the flip-coin
     * game and "2" the maths game.
     */
    public static String getFlipCoinID(Context context) {
        return Preferences(context).getString("FlipCoinID", "1");
    }

    public static String getMathsID(Context context) {
        return Preferences(context).getString("MathsID", "2");
    }
}
