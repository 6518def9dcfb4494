/*
 * Covers redeeming: choosing from the three-plan grid on the dashboard, checking the contact on
 * the selected-plan screen, transferring, the list of past requests, and an offline refresh. Setup
 * copies the default backend data into a temporary file with two cheaper plans and restarts
 * Backend on it. The after-class step restarts Backend on the default file, so later classes see
 * the default plans. choosePlan opens the screen for a plan, and transfer then enters a contact
 * and waits for the success dialog.
 */
package com.easy.cash.online;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.widget.AdapterView;
import android.widget.EditText;

import com.easy.cash.online.services.SaveData;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import standin.backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J17 and J18: redeem plans from the dashboard, and the history of the requests. */
@RunWith(RobolectricTestRunner.class)
public class RedeemTest {
    /**
     * Read relative to the working directory the tests run in.
     */
    static final String DATA = "stubs/standin/backend/backend-data.json";

    /** The default data with cheap plans: India plan 1 costs 2 coins, PayPal plan 3 costs 3 (the daily bonus is 5). */
    @BeforeClass
    public static void backend() throws Exception {
        JsonObject data = new JsonParser().parse(new String(Files.readAllBytes(Paths.get(DATA)), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonArray plans = data.getAsJsonArray("redeem_plans");
        // Plans 0 and 2 cost 2 and 3 coins, so one daily bonus of 5 covers both redeems in the
        // history test (2 + 3 = 5).
        plans.get(0).getAsJsonObject().addProperty("coin", 2);
        plans.get(2).getAsJsonObject().addProperty("coin", 3);
        File file = File.createTempFile("redeem-data", ".json");
        // The temporary copy is removed when the JVM exits.
        file.deleteOnExit();
        Files.write(file.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        Backend.start(file.getPath());
    }

    @AfterClass
    public static void restore() {
        // Restarts on the default data so the cheap plans do not carry into other classes.
        Backend.start(DATA);
    }

    @Test
    public void redeemAPlanFromTheDashboard() throws Exception {
        Activity main = Host.signIn("redeem-job");
        // The daily bonus gives the new user enough coins for the 2-coin plan.
        Host.claimDailyBonus(main);
        // A grid cell shows the amount and then the cost, as "10 \n2 Coin".
        Activity selected = choosePlan(main, 0, "10 \n2 Coin");
        assertEquals("2 Coin\n10\nRedeem by\nPaytm\nCoins\n 2\nAmount\n10\nRedeem Now\n", Host.texts(selected.findViewById(R.id.divMain)));
        EditText number = selected.findViewById(R.id.txtMobileNumber);
        number.setText("98765");
        selected.findViewById(R.id.btnTransfer).performClick();
        // Five digits are refused on the field before any request is made.
        assertEquals("Please check your mobile number", String.valueOf(number.getError()));

        Dialog success = transfer(selected, "9876543210");
        assertEquals("Your redeem request is sent, it will be paid soon", ShadowToast.getTextOfLatestToast());
        success.findViewById(R.id.btnRateUs).performClick();
        Intent store = shadowOf(Host.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString(), store.getDataString().matches("(market://|https://play\\.google\\.com/store/apps/)details\\?id=com\\.easy\\.cash\\.online"));
    }

    @Test
    public void wrongEmailIsRefusedOnTheFieldAndAPoorBalanceByTheServer() throws Exception {
        // This user claims no bonus, so a valid email still fails on the server for lack of coins.
        Activity main = Host.signIn("redeem-poor");
        Activity paypal = choosePlan(main, 2, "1 \n3 Coin");
        EditText email = paypal.findViewById(R.id.txtMobileNumber);
        paypal.findViewById(R.id.btnTransfer).performClick();
        // An empty field and a malformed address like "someone@" give different errors.
        assertEquals("Please enter your email address", String.valueOf(email.getError()));
        email.setText("someone@");
        paypal.findViewById(R.id.btnTransfer).performClick();
        assertEquals("Please check your email address", String.valueOf(email.getError()));

        email.setText("redeem-poor@example.com");
        paypal.findViewById(R.id.btnTransfer).performClick();
        // The server's refusal arrives asynchronously as a toast, so the test polls for it.
        assertTrue(Host.until(() -> "You do not have enough coins for this plan".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void historyShowsPaytmAndPayPalRequests() throws Exception {
        Activity main = Host.signIn("redeem-history");
        Host.claimDailyBonus(main);
        // Redeems 2 coins and then 3 coins; btnOk closes each success dialog before the next plan
        // is chosen.
        transfer(choosePlan(main, 0, "2 Coin"), "9876543210").findViewById(R.id.btnOk).performClick();
        transfer(choosePlan(main, 2, "3 Coin"), "redeem-history@example.com").findViewById(R.id.btnOk).performClick();
        main.findViewById(R.id.btnRedeemHistory).performClick();
        // Waits for the history to replace the grid in divContainer.
        assertTrue(Host.until(() -> Host.texts(main.findViewById(R.id.divContainer)).contains("Paytm on")));
        String rows = Host.texts(main.findViewById(R.id.BindData));
        String today = SaveData.getCurrentDate(main);
        // The newest request is listed first: PayPal comes before Paytm, and both are Pending with
        // today's date as SaveData formats it.
        assertEquals("Pending\n" + today + "\nPayPal on : redeem-history@example.com\nDollar : 1\nCoin : 3\n"
                + "Pending\n" + today + "\nPaytm on : 9876543210\nRupee : 10\nCoin : 2\n", rows);
    }

    @Test
    public void refreshPulledWhileOfflineStopsItsIndicator() throws Exception {
        Activity main = Host.signIn("redeem-refresh");
        main.findViewById(R.id.btnRedeem).performClick();
        // Waits until the grid holds all three plans, so the fragment that handles refresh is in
        // place.
        assertTrue(Host.until(() -> main.findViewById(R.id.BindData) != null && ((AdapterView<?>) main.findViewById(R.id.BindData)).getCount() == 3));
        SwipeRefreshLayout pulled = main.findViewById(R.id.swipeRefreshLayout);
        Host.online(false);
        pulled.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) ((AppCompatActivity) main).getSupportFragmentManager().findFragmentById(R.id.divContainer)).onRefresh();
        assertFalse(pulled.isRefreshing());
    }

    /** Opens Redeem on the dashboard, waits for the grid to show the plans and taps one of them. */
    static Activity choosePlan(Activity main, int position, String shown) throws Exception {
        main.findViewById(R.id.btnRedeem).performClick();
        // BindData is null until the fragment has inflated, so the null check comes first and the
        // wait ends only when the expected plan text shows.
        assertTrue(Host.until(() -> main.findViewById(R.id.BindData) != null && Host.texts(main.findViewById(R.id.BindData)).contains(shown)));
        AdapterView<?> grid = main.findViewById(R.id.BindData);
        assertEquals(3, grid.getCount());
        // The position is passed as both position and id.
        grid.performItemClick(grid.getChildAt(position), position, position);
        // The selected-plan screen starts asynchronously after the tap, so the test waits for the
        // start request before taking the new activity.
        assertTrue(Host.until(() -> Host.asked() != null));
        return Host.next();
    }

    /** Enters the contact, taps Transfer and returns the success dialog. */
    static Dialog transfer(Activity selected, String contact) {
        ((EditText) selected.findViewById(R.id.txtMobileNumber)).setText(contact);
        selected.findViewById(R.id.btnTransfer).performClick();
        // Other dialogs can be the latest one before the success dialog appears, so the wait also
        // checks that Rate Us is present.
        assertTrue(Host.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.btnRateUs) != null));
        return ShadowDialog.getLatestDialog();
    }
}
