/*
 * Checks the screens that show a user's earnings and the news feed, each test signing users in
 * through Host, which clears the app's data first, and comparing the visible texts of a list or
 * report with expected strings. Credits made by one user, such as a referral, are seen by signing
 * that user in again, so the backend keeps what the app's cleared data loses.
 */
package com.easy.cash.online;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.easy.cash.online.activities.SpinnerGame;
import com.easy.cash.online.services.PhotoFullPopupWindow;
import com.easy.cash.online.services.SaveData;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import standin.backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest {
    /**
     * Dates of credits made during a test appear in this format in the history rows.
     */
    static final String TODAY = LocalDate.now().format(DateTimeFormatter.ofPattern("dd/MM/yyyy"));

    @BeforeClass
    public static void backend() {
        Backend.start();
    }

    @Test
    public void earningHistoryListsCreditsWithTheIconOfTheirRemarks() throws Exception {
        // The child claims its bonus, the parent signs in only to read its referral code, then the
        // child signs in again to verify with it.
        Host.claimDailyBonus(Host.signIn("HistoryTest-icons"));
        Host.signIn("HistoryTest-iconsParent");
        String parentCode = SaveData.getReferralCode(Host.app());
        Activity main = Host.signIn("HistoryTest-icons");
        Activity verify = Host.open(main, R.id.btnVerifyEarn);
        ((EditText) verify.findViewById(R.id.txtEnterCode)).setText(parentCode);
        verify.findViewById(R.id.btnVerify).performClick();
        Host.dialogTitled("Congratulations!").findViewById(R.id.btnOk).performClick();

        ListView list = Host.open(main, R.id.btnEarningHistory).findViewById(R.id.BindData);
        // Rows read newest first, each as remark, date and coins: the 50-coin verify credit, then
        // the 5-coin bonus.
        Host.showsRows(list, "Verify\n" + TODAY + "\n50\nBonus\n" + TODAY + "\n5\n");
        // Each row's icon follows its remark: Verify shows refer_earn and Bonus shows daily_check.
        assertEquals(R.drawable.refer_earn, icon(list, 0));
        assertEquals(R.drawable.daily_check, icon(list, 1));
    }

    @Test
    public void earningReportShowsTheTotalsOfWhatTheUserDid() throws Exception {
        Activity main = Host.signIn("HistoryTest-report");
        String code = SaveData.getReferralCode(main);
        Host.claimDailyBonus(main);
        Activity spinner = Host.open(main, R.id.btnSpinnerGame);
        assertTrue(spinner instanceof SpinnerGame);
        TextView total = spinner.findViewById(R.id.lblTotal);
        assertTrue(Host.until(() -> total.getText().toString().equals("5")));
        spinner.findViewById(R.id.btnSpinNow).performClick();
        // The (?s) flag lets .* run over the newline in the message, leaving only the number: "You
        // got 7 coin and \n Credited..." gives 7.
        String won = Host.message(Host.dialogTitled("Hurry!")).replaceAll("(?s)You got (\\d+) coin.*", "$1");
        long spin = Long.parseLong(won);
        // A child verifying this user's code credits it 25 downline coins.
        Host.verifyParentCode(Host.signIn("HistoryTest-reportChild"), code);

        // Signing in again reloads the parent's totals, since the child's sign-in cleared the
        // app's data.
        main = Host.signIn("HistoryTest-report");
        Activity report = Host.open(main, R.id.btnEarningReport);
        TextView finalBalance = report.findViewById(R.id.lblFinalBalance);
        // Final balance = own spin + 5 bonus + 25 downline; every figure is printed after a
        // leading space.
        assertTrue(Host.until(() -> finalBalance.getText().toString().equals(" " + (spin + 30))));
        assertEquals(" " + spin, ((TextView) report.findViewById(R.id.lblSelfEarning)).getText().toString());
        assertEquals(" 25", ((TextView) report.findViewById(R.id.lblDownEarning)).getText().toString());
        assertEquals(" 5", ((TextView) report.findViewById(R.id.lblDailyBonus)).getText().toString());
        assertEquals(" 0", ((TextView) report.findViewById(R.id.lblRedeem)).getText().toString());
    }

    @Test
    public void earningReportLeftWhileOfflineLoadsNothingOnceOnline() throws Exception {
        Activity main = Host.signIn("HistoryTest-reportLeft");
        Host.claimDailyBonus(main);
        // Although the bonus is credited, a report left before the network returned never shows
        // it: the label keeps its initial 0.
        TextView finalBalance = (TextView) Host.openedOfflineAndLeft(main, R.id.btnEarningReport, R.id.lblFinalBalance);
        assertEquals(" 0", finalBalance.getText().toString());
    }

    @Test
    @Config(qualifiers = "w360dp-h1200dp")
    public void newsShowsTextImageAndVideoRows() throws Exception {
        Activity news = Host.open(Host.signIn("HistoryTest-news"), R.id.btnNews);
        ListView list = news.findViewById(R.id.BindData);
        Host.showsRows(list, "New redeem plans\n05/06/2024\nHow to redeem\n03/06/2024\n"
                + "Welcome\nPlay the daily games and collect coins every day.\n01/06/2024\n");
        // The first row's picture opens full size and has no play icon, while the second row is a
        // video and shows one.
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.imgPlay).getVisibility());
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.imgPlay).getVisibility());

        // Tapping the picture opens the full-size popup; once its loading spinner hides the image
        // is set, and tapping it closes the popup.
        list.getChildAt(0).findViewById(R.id.imgMessage).performClick();
        PopupWindow popup = shadowOf(Host.app()).getLatestPopupWindow();
        assertTrue(popup instanceof PhotoFullPopupWindow && popup.isShowing());
        ImageView photo = popup.getContentView().findViewById(R.id.image);
        assertTrue(Host.until(() -> popup.getContentView().findViewById(R.id.loading).getVisibility() == View.GONE));
        assertTrue(photo.getDrawable() != null);
        photo.performClick();
        assertFalse(popup.isShowing());

        // Clears earlier starts so the next started activity is the one the video tap asks for.
        shadowOf(Host.app()).clearNextStartedActivities();
        list.getChildAt(1).findViewById(R.id.imgMessage).performClick();
        Intent watch = shadowOf(Host.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, watch.getAction());
        assertEquals("https://www.youtube.com/watch?v=aqz-KE-bpKQ", watch.getDataString());

        // Now a start that no installed activity can handle throws, and the app answers it with
        // this toast.
        shadowOf(Host.app()).checkActivities(true);
        list.getChildAt(1).findViewById(R.id.imgMessage).performClick();
        assertEquals("No app found to play this video", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void earningHistoryOfflineTellsTheUserAndLoadsOnceOnline() throws Exception {
        Activity main = Host.signIn("HistoryTest-offline");
        Host.claimDailyBonus(main);
        // Offline here means a disconnected network info, not a missing one; the current info is
        // kept to restore later.
        ShadowConnectivityManager network = shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE));
        NetworkInfo online = ((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        network.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        ListView list = Host.open(main, R.id.btnEarningHistory).findViewById(R.id.BindData);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("No Internet Connection\nPlease check your internet connection and try again\nOK\n", Host.texts(dialog.getWindow().getDecorView()));
        // 1.5 s with no list adapter shows that nothing loaded while offline.
        Host.settle(1500);
        assertNull(list.getAdapter());

        // Restoring the network loads the history into the same open screen, with no new tap.
        network.setActiveNetworkInfo(online);
        Host.showsRows(list, "Bonus\n" + TODAY + "\n5\n");
    }

    /**
     * Returns the resource id the row's icon drawable was created from.
     */
    private static int icon(ListView list, int row) {
        return shadowOf(((ImageView) list.getChildAt(row).findViewById(R.id.imgType)).getDrawable()).getCreatedFromResId();
    }
}
