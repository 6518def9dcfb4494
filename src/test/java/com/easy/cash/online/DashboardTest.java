/*
 * Checks the signed-in dashboard: claiming the daily bonus (once locally, once refused by the
 * server) and what each dashboard button opens. Each test signs in its own user through
 * Host.signIn and waits for background work with Host.until. Fragments opened inside the dashboard
 * are found through shown, and dialog text is read through text, which returns "" while no dialog
 * is showing.
 */
package com.easy.cash.online;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.easy.cash.online.activities.BrainGame;
import com.easy.cash.online.activities.EarningHistory;
import com.easy.cash.online.activities.EarningReport;
import com.easy.cash.online.activities.FlipCoin;
import com.easy.cash.online.activities.HelpAndSupport;
import com.easy.cash.online.activities.MyTeam;
import com.easy.cash.online.activities.NewsActivity;
import com.easy.cash.online.activities.ReferEarn;
import com.easy.cash.online.activities.SpinnerGame;
import com.easy.cash.online.activities.TodayOffer;
import com.easy.cash.online.activities.UserProfile;
import com.easy.cash.online.activities.VerifyEarn;
import com.easy.cash.online.fragments.RedeemFragment;
import com.easy.cash.online.fragments.RedeemHistoryFragment;
import com.easy.cash.online.services.SaveData;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    @BeforeClass
    public static void backend() {
        // Starts the backend once before any test in the class.
        Backend.start();
    }

    /** J6: the daily bonus is claimed once, the dialog names it and the balance shown rises by it. */
    @Test
    public void claimsTheDailyBonusOnceAndShowsTheBalance() throws Exception {
        Activity main = Host.signIn("dashboard-bonus");
        TextView balance = main.findViewById(R.id.lblBalance);
        // A bonus that is due plus a non-empty UniqueID show that sign-in has finished, and a new
        // user starts at a balance of "0".
        assertTrue(Host.until(() -> SaveData.getTodayBonus(main) && !SaveData.getUniqueID(main).isEmpty()));
        assertEquals("0", balance.getText().toString());

        main.findViewById(R.id.btnDailyBonus).performClick();
        assertTrue(Host.until(() -> text(ShadowDialog.getLatestDialog(), R.id.lblTitle).equals("Congratulations!")));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(text(dialog, R.id.lblMessage).startsWith("You got 5 coin as today's bonus."));
        // The flag is cleared as soon as the claim succeeds, before the dialog is closed.
        assertFalse(SaveData.getTodayBonus(main));
        dialog.findViewById(R.id.btnOk).performClick();
        // The balance shown rises from 0 to 5 only after OK is pressed.
        assertTrue(Host.until(() -> balance.getText().toString().equals("5")));

        main.findViewById(R.id.btnDailyBonus).performClick();
        // A second click is refused locally from the cleared flag, with the message shown as a
        // toast.
        assertEquals("Today's bonus is already taken.\nPlease visit tomorrow.", ShadowToast.getTextOfLatestToast());

        // The device thinks the bonus is due again (a new date), the server has it taken today.
        SaveData.setTodayBonus(main, true);
        main.findViewById(R.id.btnDailyBonus).performClick();
        // The server refuses the claim this time, so the message arrives in a toast, not a dialog.
        assertTrue(Host.until(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("already taken today's bonus")));
        assertFalse(SaveData.getTodayBonus(main));
        // "" means no bonus dialog is showing.
        assertEquals("", text(ShadowDialog.getLatestDialog(), R.id.lblTitle));
        assertEquals("5", balance.getText().toString());
    }

    /** J6: every button opens its screen; Redeem and Redeem History show over the dashboard, back returns. */
    @Test
    public void buttonsOpenEveryScreen() throws Exception {
        Activity main = Host.signIn("dashboard-buttons");
        // buttons and screens are paired by index, so both arrays must keep the same length and
        // order.
        int[] buttons = {R.id.btnFlipCoin, R.id.btnSpinnerGame, R.id.btnBrainGame, R.id.btnTodayOffer, R.id.btnReferEarn,
                R.id.btnVerifyEarn, R.id.btnMyTeam, R.id.btnEarningHistory, R.id.btnEarningReport, R.id.btnNews,
                R.id.btnUserProfile, R.id.btnHelpAndSupport};
        Class<?>[] screens = {FlipCoin.class, SpinnerGame.class, BrainGame.class, TodayOffer.class, ReferEarn.class,
                VerifyEarn.class, MyTeam.class, EarningHistory.class, EarningReport.class, NewsActivity.class,
                UserProfile.class, HelpAndSupport.class};
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            // Each click starts one activity, and this takes it off the queue before the next
            // button is clicked.
            Intent started = shadowOf(Host.app()).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
        }

        View container = main.findViewById(R.id.divContainer);
        main.findViewById(R.id.btnRedeem).performClick();
        // Redeem shows its fragment in divContainer over the dashboard and makes the container
        // visible.
        assertTrue(Host.until(() -> shown(main) instanceof RedeemFragment && container.isShown()));
        main.onBackPressed();
        // Back removes the fragment and hides the container instead of leaving the dashboard.
        assertTrue(Host.until(() -> shown(main) == null && container.getVisibility() == View.GONE));
        main.findViewById(R.id.btnRedeemHistory).performClick();
        assertTrue(Host.until(() -> shown(main) instanceof RedeemHistoryFragment && container.isShown()));
        // Neither fragment button started an activity.
        assertEquals(null, Host.asked());
    }

    private static Fragment shown(Activity main) {
        // The fragment currently in divContainer, or null when none is.
        return ((AppCompatActivity) main).getSupportFragmentManager().findFragmentById(R.id.divContainer);
    }

    private static String text(Dialog dialog, int id) {
        // Returns "" when the dialog is null, not showing or has no such view, so waits can poll
        // before a dialog exists.
        TextView view = dialog == null || !dialog.isShowing() ? null : (TextView) dialog.findViewById(id);
        return view == null ? "" : view.getText().toString();
    }
}
