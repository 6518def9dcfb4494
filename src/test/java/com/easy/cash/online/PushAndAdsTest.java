/*
 * Checks two app features: push messages handled by MyFirebaseMessagingService, and the banner and
 * interstitial ads on dashboard screens. The push test builds the service through Robolectric,
 * passes it RemoteMessage objects made from data maps, and reads the result from the shadow
 * NotificationManager and from the count SaveData keeps. Each ad test first calls signInWithAds,
 * which waits for the ad ids, the click limit and both interstitials. It then calls open to reach
 * a screen whose banner has loaded, and banner to get that banner. Interstitials are looked up by
 * name through Host.interstitial.
 */
package com.easy.cash.online;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.easy.cash.online.activities.HelpAndSupport;
import com.easy.cash.online.activities.NewsActivity;
import com.easy.cash.online.services.GetServices;
import com.easy.cash.online.services.SaveData;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J21 push messages and J22 ads. */
@RunWith(RobolectricTestRunner.class)
public class PushAndAdsTest {

    @BeforeClass
    public static void backend() {
        // Started once before the first test, so every test here shares the same server data.
        Backend.start();
    }

    @Test
    public void pushMessagesPostNotificationsThatOpenTheirScreen() {
        // create() runs the service's lifecycle, so onMessageReceived can then be called directly.
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        service.onMessageReceived(push("Welcome", "Play the daily games", "text", "NewsActivity"));
        // An image message carries an image URL on the backend as its body; the notification shows
        // that image as its large icon.
        service.onMessageReceived(push("New plans", GetServices.BaseURL + "uploads/news1.png", "image", "HelpAndSupport"));

        List<Notification> posted = shadowOf((NotificationManager) Host.app().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(2, posted.size());
        // Each message posts one notification and raises the saved notification count by one.
        assertEquals(2, SaveData.getNotificationCount(Host.app()));
        Notification text = posted.get(0), image = posted.get(1);
        assertEquals("Welcome", text.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Play the daily games", text.extras.getString(Notification.EXTRA_TEXT));
        // The saved intent behind the tap names the activity given as click_action.
        assertEquals(NewsActivity.class.getName(), shadowOf(text.contentIntent).getSavedIntent().getComponent().getClassName());
        assertEquals("New plans", image.extras.getString(Notification.EXTRA_TITLE));
        assertNotNull("the image from the backend", image.getLargeIcon());
        assertEquals(HelpAndSupport.class.getName(), shadowOf(image.contentIntent).getSavedIntent().getComponent().getClassName());

        Map<String, String> plain = new HashMap<>();
        plain.put("title", "Hello");
        plain.put("body", "No type, no click action");
        // A message with no type and no click_action still posts, with its body as the text.
        service.onMessageReceived(new RemoteMessage(plain));
        posted = shadowOf((NotificationManager) Host.app().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(3, posted.size());
        assertEquals("No type, no click action", posted.get(2).extras.getString(Notification.EXTRA_TEXT));
        // With no click_action, the tap opens NewsActivity.
        assertEquals(NewsActivity.class.getName(), shadowOf(posted.get(2).contentIntent).getSavedIntent().getComponent().getClassName());
        assertEquals(3, SaveData.getNotificationCount(Host.app()));
    }

    @Test
    public void bannerShowsAndInterstitialsAlternate() throws Exception {
        Activity offer = open(signInWithAds("ads-job"), R.id.btnTodayOffer);
        // The banner's unit id is built by GetServices.GetAdID from the two id parts, and the
        // placeholder btnBanner is hidden once the banner is there.
        assertEquals(GetServices.GetAdID("3940256099942544", "9214589741"), banner(offer).getAdUnitId());
        assertEquals(View.GONE, offer.findViewById(R.id.btnBanner).getVisibility());

        InterstitialAd one = Host.interstitial("interstitialAd1"), two = Host.interstitial("interstitialAd2");
        offer.findViewById(R.id.btnClick).performClick();
        // A tap shows one of the two interstitials, and a shown ad is no longer loaded, but which
        // one comes first is not fixed, so it is recorded here.
        boolean firstWasOne = !one.isLoaded();
        assertNotEquals("one ad shown", firstWasOne, !two.isLoaded());
        assertTrue(Host.until(() -> one.isLoaded() && two.isLoaded()));
        offer.findViewById(R.id.btnClick).performClick();
        // After both reload, the next tap shows the other ad. If ad one went first, firstWasOne is
        // true, so two must now be unloaded while one stays loaded.
        assertEquals("the other ad shown", firstWasOne, !two.isLoaded());
        assertEquals(firstWasOne, one.isLoaded());
    }

    @Test
    public void adClicksStopTheAdsAtTheServersMaxClick() throws Exception {
        Activity main = signInWithAds("ads-max");
        Activity offer = open(main, R.id.btnTodayOffer);
        InterstitialAd one = Host.interstitial("interstitialAd1");
        for (int click = 1; click <= 5; click++) {
            (click % 2 == 0 ? banner(offer).getAdListener() : one.getAdListener()).onAdClicked();
            assertEquals(click, SaveData.getCurrentClick(offer));
        }
        main.findViewById(R.id.btnEarningHistory).performClick();
        Activity history = Host.next();
        // Five clicks reach the server's maximum of 5, so the screen opened afterwards adds no
        // banner and keeps its placeholder visible; the settle gives it time to try.
        Host.settle(200);
        assertEquals(0, ((LinearLayout) history.findViewById(R.id.AdLinear)).getChildCount());
        assertEquals(View.VISIBLE, history.findViewById(R.id.btnBanner).getVisibility());
        offer.findViewById(R.id.btnClick).performClick();
        offer.findViewById(R.id.btnClick).performClick();
        // Past the maximum, taps show no interstitial, so both stay loaded.
        assertTrue(one.isLoaded());
        assertTrue(Host.interstitial("interstitialAd2").isLoaded());
    }

    static RemoteMessage push(String title, String body, String type, String clickAction) {
        // Builds a data-only message with the four keys title, body, type and click_action.
        Map<String, String> data = new HashMap<>();
        data.put("title", title);
        data.put("body", body);
        data.put("type", type);
        data.put("click_action", clickAction);
        return new RemoteMessage(data);
    }

    /** Signs in and waits until GetUserData's ad ids and click limit are stored and both interstitials loaded. */
    static Activity signInWithAds(String loginId) throws Exception {
        Activity main = Host.signIn(loginId);
        // 5 is the click limit in the default backend data; waiting for the second interstitial as
        // well ensures both are ready before a screen is opened.
        assertTrue(Host.until(() -> SaveData.getMaxClick(main) == 5 && Host.interstitial("interstitialAd2").isLoaded()));
        return main;
    }

    /** Taps a dashboard button and returns the screen it opens once its banner has loaded. */
    static Activity open(Activity main, int button) throws Exception {
        main.findViewById(button).performClick();
        Activity screen = Host.next();
        // The placeholder button is hidden once the banner has loaded, so its visibility serves as
        // the signal to wait on.
        assertTrue(Host.until(() -> screen.findViewById(R.id.btnBanner).getVisibility() == View.GONE));
        return screen;
    }

    static AdView banner(Activity screen) {
        LinearLayout ads = screen.findViewById(R.id.AdLinear);
        // Exactly one ad view is expected inside AdLinear, and it is the banner.
        assertEquals(1, ads.getChildCount());
        return (AdView) ads.getChildAt(0);
    }
}
