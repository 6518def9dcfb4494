/*
 * Drives the app's four daily games (coin flip, spin wheel, maths quiz and today's offer) under
 * Robolectric the way a user would: sign in, tap a dashboard button, act on the screen, then read
 * the titled dialog, the daily counters in SaveData and the earning report's final balance. Every
 * wait goes through Host.until, which runs the main looper while the backend answers on its own
 * threads. The latest dialog recorded before a tap is the marker that tells a new result dialog
 * from an old one. Daily counters are set straight in SaveData to reach the tenth round without
 * playing nine.
 */
package com.easy.cash.online;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.easy.cash.online.services.SaveData;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import standin.backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GamesTest {
    /** The coins printed on the wheel's slices, clockwise from the top at rest. */
    static final int[] WHEEL = {1, 2, 3, 5, 7, 8, 9, 10, 15, 20, 25, 30};

    /**
     * Runs once for the class, so all tests share one backend; each test signs in under its own
     * login id so their coins and counters stay apart.
     */
    @BeforeClass
    public static void backend() {
        Backend.start();
    }

    /** J7: the game's coins, a side must be chosen, a win counts, the 10th credits once a day. */
    @Test
    public void flipCoinCountsWinsAndCreditsTheTenthOnce() throws Exception {
        Activity main = signIn("games-flip");
        // The screen is ready once its coin label shows 10, the reward this game pays for the
        // tenth win.
        Activity flip = open(main, R.id.btnFlipCoin, R.id.lblCoins, "10");
        // Checked first, while no side is chosen yet: the roll is refused with a toast.
        flip.findViewById(R.id.btnRollDice).performClick();
        assertEquals("Please select any one coin side!!!", ShadowToast.getTextOfLatestToast());

        // The first won toss of the day gives a Hurry! dialog, saves a count of 1 and shows it in
        // the completed label.
        Dialog dialog = toss(flip);
        assertEquals("Hurry!", text(dialog, R.id.lblTitle));
        assertEquals("Its's Heads\nyou win the toss", text(dialog, R.id.lblMessage));
        assertEquals(1, SaveData.getTodayDiceCount(main));
        assertEquals("1", text(flip, R.id.lblComplete));
        ok(dialog);

        // A 10th win whose credit can't be sent (offline) is not saved: it is won and credited later.
        SaveData.setTodayDiceCount(main, 9);
        // Reopening after the count is set to 9 makes the next win the tenth; the device goes
        // offline only after the screen has loaded, so the coin label already reads 10.
        Activity offline = open(main, R.id.btnFlipCoin, R.id.lblCoins, "10");
        Host.online(false);
        offline.findViewById(R.id.Heads).performClick();
        // Flips until the label reaches 10, for 30 rounds at most; each lost toss shows a dialog
        // that is dismissed before the next roll, while the winning tenth toss is recognised by
        // the label alone.
        for (int round = 0; round < 30 && !text(offline, R.id.lblComplete).equals("10"); round++) {
            Dialog before = ShadowDialog.getLatestDialog();
            offline.findViewById(R.id.btnRollDice).performClick();
            // Waits for either outcome: the label turning to 10, or a new dialog that has a title
            // (the progress dialog has none).
            assertTrue(Host.until(() -> text(offline, R.id.lblComplete).equals("10") || ShadowDialog.getLatestDialog() != before && !text(ShadowDialog.getLatestDialog(), R.id.lblTitle).isEmpty()));
            if (!text(offline, R.id.lblComplete).equals("10")) {
                ok(ShadowDialog.getLatestDialog());
            }
        }
        // The screen counts the tenth win, yet the saved count stays at 9 because the credit could
        // not be sent.
        assertEquals("10", text(offline, R.id.lblComplete));
        assertEquals(9, SaveData.getTodayDiceCount(main));
        Host.online(true);
        // Back online, the saved 9 still makes the next win the tenth, so the reward is paid now.
        dialog = toss(open(main, R.id.btnFlipCoin, R.id.lblCoins, "10"));
        assertEquals("Congratulations!", text(dialog, R.id.lblTitle));
        assertTrue(text(dialog, R.id.lblMessage).contains("you got 10 coin."));
        ok(dialog);
        assertTrue(balance(main, 10));

        // A second tenth win on the same day: the dialog says Completed and the count reaches 10,
        // while the balance stays at 10, so the reward is not paid twice.
        SaveData.setTodayDiceCount(main, 9);
        dialog = toss(open(main, R.id.btnFlipCoin, R.id.lblCoins, "10"));
        assertEquals("Completed", text(dialog, R.id.lblTitle));
        assertEquals(10, SaveData.getTodayDiceCount(main));
        ok(dialog);
        assertTrue(balance(main, 10));
    }

    /** J8: the day's spins from GetSpinnerCount; each stops on a slice whose coin is credited; then done. */
    @Test
    public void spinWheelCreditsTheSliceItStopsOnUntilTheDayIsDone() throws Exception {
        Activity main = signIn("games-spin");
        // The screen is ready when the total label shows 5 spins for the day; loading it also
        // stores the offer type click in SaveData.
        Activity spin = open(main, R.id.btnSpinnerGame, R.id.lblTotal, "5");
        assertEquals("0", text(spin, R.id.lblComplete));
        assertEquals("click", SaveData.getSpinnerType(main));
        View wheel = spin.findViewById(R.id.myWheel);
        View spinNow = spin.findViewById(R.id.btnSpinNow);
        // Offline, the spin's credit fails, so the button is freed for another spin and no spin is
        // counted.
        Host.online(false);
        spinNow.performClick();
        assertTrue("a spin whose credit can't be sent can be spun again", Host.until(spinNow::isClickable));
        assertEquals("0", text(spin, R.id.lblComplete));
        Host.online(true);
        int won = 0;
        Dialog dialog = null;
        // Spins the five allowed spins; each coin is read off the wheel's final angle and summed
        // to compare with the report.
        for (int done = 1; done <= 5; done++) {
            dialog = tap(spin, R.id.btnSpinNow);
            // Folds the rotation into 0 to 360 degrees, negative turns included: -45 becomes (-45
            // + 360) % 360 = 315.
            float at = (wheel.getRotation() % 360 + 360) % 360;
            // The wheel must stop centred on a slice, within half a degree of a multiple of 30: at
            // 60.2 the offset is (75.2 % 30) - 15 = 0.2.
            assertEquals(0, Math.abs((at + 15) % 30 - 15), 0.5);
            // Counts slices back from the top: at 0 the index is 12 % 12 = 0 (1 coin), at 330 it
            // is 1 (2 coins), at 60 it is 10 (25 coins).
            int coin = WHEEL[Math.round((360 - at) / 30) % 12];
            won += coin;
            assertEquals(done + "", text(spin, R.id.lblComplete));
            // The fifth spin's dialog is the day's Completed one instead of the credit message, so
            // it is kept open and checked after the loop.
            if (done < 5) {
                assertEquals("You got " + coin + " coin and \n Credited to your balance", text(dialog, R.id.lblMessage));
                ok(dialog);
            }
        }
        assertEquals("Completed", text(dialog, R.id.lblTitle));
        ok(dialog);
        // Dismissing Completed closes the wheel screen.
        assertTrue(spin.isFinishing());
        assertTrue(balance(main, won));

        // Opening the wheel again after the day's five spins shows Completed straight away, with
        // the completed label already at 5.
        Dialog before = ShadowDialog.getLatestDialog();
        spin = open(main, R.id.btnSpinnerGame, R.id.lblComplete, "5");
        assertEquals("Completed", text(shown(before), R.id.lblTitle));
    }

    /** J9: a sum with four choices; a choice is needed, a wrong one says so, ten right ones credit once. */
    @Test
    public void mathsGameCountsRightAnswersAndCreditsTheTenthOnce() throws Exception {
        Activity main = signIn("games-maths");
        // The screen is ready when its coin label shows 15, the reward for ten right answers.
        Activity game = open(main, R.id.btnBrainGame, R.id.lblCoins, "15");
        game.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Please select any one answer!!!", ShadowToast.getTextOfLatestToast());

        // A wrong choice gets Oops! and leaves the day's right-answer count at 0.
        Dialog dialog = answer(game, false);
        assertEquals("Oops!", text(dialog, R.id.lblTitle));
        assertTrue(text(dialog, R.id.lblMessage).endsWith("your answer is wrong"));
        assertEquals(0, SaveData.getTodayMathsCount(main));
        ok(dialog);
        // Nine right answers in a row each give Hurry! and raise the saved count by one, from 1 to
        // 9.
        for (int right = 1; right < 10; right++) {
            dialog = answer(game, true);
            assertEquals("Hurry!", text(dialog, R.id.lblTitle));
            assertEquals(right, SaveData.getTodayMathsCount(main));
            ok(dialog);
        }
        // The tenth right answer pays the 15 coins.
        dialog = answer(game, true);
        assertEquals("Congratulations!", text(dialog, R.id.lblTitle));
        assertTrue(text(dialog, R.id.lblMessage).contains("you got 15 coin."));
        ok(dialog);
        assertTrue(balance(main, 15));

        // With the count set back to 9 on a fresh screen, another tenth right answer reports
        // Completed, and the count still reaches 10.
        SaveData.setTodayMathsCount(main, 9);
        dialog = answer(open(main, R.id.btnBrainGame, R.id.lblCoins, "15"), true);
        assertEquals("Completed", text(dialog, R.id.lblTitle));
        assertEquals(10, SaveData.getTodayMathsCount(main));
    }

    /** J10: the click task (the server's type, stored by Spin Wheel) is done by clicking the interstitial shown. */
    @Test
    public void todayOfferClickTaskCompletesWithTheAdClick() throws Exception {
        Activity main = signIn("games-offer-click");
        // Opening the wheel and going back is enough to store the click task type; both
        // interstitials must have loaded before the offer can show one.
        open(main, R.id.btnSpinnerGame, R.id.lblTotal, "5").onBackPressed();
        InterstitialAd[] ads = {Host.interstitial("interstitialAd1"), Host.interstitial("interstitialAd2")};
        assertTrue(Host.until(() -> ads[0].isLoaded() && ads[1].isLoaded()));

        Activity offer = open(main, R.id.btnTodayOffer, R.id.btnClick, "Click Here");
        assertEquals(offer.getString(R.string.click), text(offer, R.id.lblTask));
        InterstitialAd[] opened = new InterstitialAd[1];
        // Wraps each interstitial's listener to learn which one opened; only clicks are passed on
        // to the app's own listener.
        for (InterstitialAd ad : ads) {
            AdListener app = ad.getAdListener();
            ad.setAdListener(new AdListener() {
                @Override
                public void onAdOpened() {
                    opened[0] = ad;
                }

                @Override
                public void onAdClicked() {
                    app.onAdClicked();
                }
            });
        }
        // The button must open one of the two interstitials.
        offer.findViewById(R.id.btnClick).performClick();
        assertNotNull("an interstitial opens", opened[0]);
        // Clicking the ad reaches the app through the wrapper and counts the task once, in both
        // the click count and the current click.
        opened[0].getAdListener().onAdClicked();
        assertEquals(1, SaveData.getSpinnerClickCount(main));
        assertEquals(1, SaveData.getCurrentClick(main));

        // Reopening the offer after the task finds it done: the button reads Task Completed and a
        // Completed dialog shows.
        Dialog before = ShadowDialog.getLatestDialog();
        open(main, R.id.btnTodayOffer, R.id.btnClick, "Task Completed");
        assertEquals("Completed", text(shown(before), R.id.lblTitle));
    }

    /** J10: the install task is done by an app installed after the offer was shown, not before. */
    @Test
    public void todayOfferInstallTaskCompletesWhenAnAppIsInstalled() throws Exception {
        Activity main = signIn("games-offer-install");
        // An install broadcast sent before the offer screen has been shown must not count; 200 ms
        // let any receiver run first.
        Intent installed = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.installed"));
        Host.app().sendBroadcast(installed);
        Host.settle(200);
        assertEquals(0, SaveData.getSpinnerDownloadCount(main));

        // Set directly so the offer screen shows the install task instead of the click one.
        SaveData.setSpinnerType(main, "install");
        Activity offer = open(main, R.id.btnTodayOffer, R.id.btnClick, "Click Here to Install App");
        assertEquals(offer.getString(R.string.download), text(offer, R.id.lblTask));
        // After the offer button is tapped, the same broadcast counts once.
        offer.findViewById(R.id.btnClick).performClick();
        Host.app().sendBroadcast(installed);
        assertTrue(Host.until(() -> SaveData.getSpinnerDownloadCount(main) == 1));

        Dialog before = ShadowDialog.getLatestDialog();
        open(main, R.id.btnTodayOffer, R.id.btnClick, "Task Completed");
        assertEquals("Completed", text(shown(before), R.id.lblTitle));
    }

    /** Signs in and waits for the app start's date reset and the ad ids, as a user who waits a moment. */
    private static Activity signIn(String loginId) throws Exception {
        Activity main = Host.signIn(loginId);
        assertTrue(Host.until(() -> !SaveData.getCurrentDate(main).isEmpty() && !SaveData.getInterstitialTwo(main).isEmpty()));
        return main;
    }

    /** Taps a dashboard button, starts the screen and waits until the label shows the text. */
    private static Activity open(Activity main, int button, int label, String shows) throws Exception {
        main.findViewById(button).performClick();
        // Host.next starts the activity that the tap asked for; waiting on a label's text means
        // the screen's server data has arrived.
        Activity screen = Host.next();
        assertTrue(Host.until(() -> text(screen, label).equals(shows)));
        return screen;
    }

    /** Chooses Heads and flips until the toss is not lost; each lost toss names the sides. */
    private static Dialog toss(Activity flip) {
        flip.findViewById(R.id.Heads).performClick();
        // Gives up after 31 rolls, returning whatever dialog the last one showed, so an unlucky
        // run ends instead of looping forever.
        for (int round = 0; ; round++) {
            Dialog dialog = tap(flip, R.id.btnRollDice);
            if (round == 30 || !text(dialog, R.id.lblTitle).equals("Oops!")) {
                return dialog;
            }
            // Heads is always chosen, so every lost toss must name Tails as the result.
            assertEquals("Its's Tails\n and you select Heads\nyou loss the toss", text(dialog, R.id.lblMessage));
            ok(dialog);
        }
    }

    /** Works the sum out from the labels and submits the right choice, or a wrong one. */
    private static Dialog answer(Activity game, boolean right) {
        int first = Integer.parseInt(text(game, R.id.lblFirstNumber));
        int second = Integer.parseInt(text(game, R.id.lblSecondNumber));
        String operator = text(game, R.id.lblOperator);
        // Any operator other than + or - is taken as multiplication: with 6 and 4 the sum is then
        // 24.
        int sum = operator.equals("+") ? first + second : operator.equals("-") ? first - second : first * second;
        for (int choice : new int[]{R.id.lblAns1, R.id.lblAns2, R.id.lblAns3, R.id.lblAns4}) {
            // Picks the first choice whose text matches the sum when right is true, or the first
            // that differs when it is false.
            if (text(game, choice).equals(sum + "") == right) {
                game.findViewById(choice).performClick();
                break;
            }
        }
        return tap(game, R.id.btnSubmit);
    }

    private static Dialog tap(Activity screen, int button) {
        // Recorded before the tap, so shown waits for a dialog newer than any already opened.
        Dialog before = ShadowDialog.getLatestDialog();
        screen.findViewById(button).performClick();
        return shown(before);
    }

    /** Waits for a new app dialog (one with a title label: not the progress dialog). */
    private static Dialog shown(Dialog before) {
        assertTrue(Host.until(() -> ShadowDialog.getLatestDialog() != before && !text(ShadowDialog.getLatestDialog(), R.id.lblTitle).isEmpty()));
        return ShadowDialog.getLatestDialog();
    }

    /** Taps the dialog's button and waits out the "Please wait" that may follow. */
    private static void ok(Dialog dialog) {
        dialog.findViewById(R.id.btnOk).performClick();
        assertTrue(Host.until(() -> !ShadowDialog.getLatestDialog().isShowing()));
    }

    /** Opens the earning report from the dashboard: true when it shows that final balance. */
    private static boolean balance(Activity main, int coins) throws Exception {
        main.findViewById(R.id.btnEarningReport).performClick();
        Activity report = Host.next();
        // The report prints the balance after a space; Host.until gives up after 20 s, so a wrong
        // balance makes this false instead of hanging.
        boolean shown = Host.until(() -> text(report, R.id.lblFinalBalance).equals(" " + coins));
        // Finishing the report lets the next call open a fresh one.
        report.finish();
        return shown;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String text(Dialog dialog, int id) {
        // A null, hidden or label-less dialog reads as empty, so waits can poll the progress
        // dialog, which has no title label, without failing.
        TextView view = dialog == null || !dialog.isShowing() ? null : (TextView) dialog.findViewById(id);
        return view == null ? "" : view.getText().toString();
    }
}
