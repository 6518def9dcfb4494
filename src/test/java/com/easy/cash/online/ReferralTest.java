/*
 * Covers referrals: showing, copying and sharing one's own code, verifying a parent's code,
 * rejected codes, walking the team levels, and an offline or unknown member. Several tests sign in
 * as a sequence of users. The referral code that SaveData returns belongs to the user who signed
 * in last, so each code is read right after that user's sign-in. Host.verifyParentCode links a
 * user under a parent, which is how the team chain is built.
 */
package com.easy.cash.online;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.easy.cash.online.activities.NetworkUser;
import com.easy.cash.online.model.MyTeamData;
import com.easy.cash.online.services.SaveData;
import com.google.gson.Gson;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;

import standin.backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReferralTest {

    @BeforeClass
    public static void backend() {
        // Started once before the first test, so every test here shares the same server data.
        Backend.start();
    }

    @Test
    public void referEarnShowsCopiesAndSharesTheCode() throws Exception {
        Activity main = Host.signIn("ReferralTest-share");
        String code = SaveData.getReferralCode(main);
        Activity refer = Host.open(main, R.id.btnReferEarn);
        TextView label = refer.findViewById(R.id.lblReferCode);
        // The label shows the signed-in user's own code.
        assertEquals(code, label.getText().toString());

        label.performClick();
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        // Tapping the label copies the code to the clipboard and shows a toast.
        assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied to clipboard", ShadowToast.getTextOfLatestToast());

        ComponentName whatsApp = new ComponentName("com.whatsapp", "com.whatsapp.ContactPicker");
        shadowOf(main.getPackageManager()).addActivityIfNotPresent(whatsApp);
        IntentFilter send = new IntentFilter(Intent.ACTION_SEND);
        send.addDataType("text/plain");
        send.addCategory(Intent.CATEGORY_DEFAULT);
        // Registers one app that handles plain-text ACTION_SEND. With activity checking on,
        // starting an intent that nothing handles fails, so the WhatsApp share resolves and the
        // Instagram share does not.
        shadowOf(main.getPackageManager()).addIntentFilterForActivity(whatsApp, send);
        shadowOf(Host.app()).checkActivities(true);
        shadowOf(Host.app()).clearNextStartedActivities();
        refer.findViewById(R.id.imgWhatsApp).performClick();
        Intent shared = shadowOf(Host.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        assertEquals("com.whatsapp", shared.getPackage());
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).endsWith("Referral Code : " + code));

        shadowOf(Host.app()).clearNextStartedActivities();
        refer.findViewById(R.id.imgInstagram).performClick();
        // Nothing handles the Instagram share, so no activity starts and a toast explains why.
        assertNull(shadowOf(Host.app()).getNextStartedActivity());
        assertEquals("Instagram have not been installed.", ShadowToast.getTextOfLatestToast());

        // Checking is turned off so the chooser intent can be recorded as started.
        shadowOf(Host.app()).checkActivities(false);
        refer.findViewById(R.id.btnShareViaOther).performClick();
        Intent chooser = shadowOf(Host.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent inner = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, inner.getAction());
        // The chooser wraps a SEND intent whose text ends with the code.
        assertTrue(inner.getStringExtra(Intent.EXTRA_TEXT).endsWith("Referral Code : " + code));
    }

    @Test
    public void verifyingAParentCodeCreditsTheUserAndTheParent() throws Exception {
        Host.signIn("ReferralTest-parent");
        // Read before the child signs in, because the child's sign-in replaces the stored code.
        String parentCode = SaveData.getReferralCode(Host.app());
        Activity main = Host.signIn("ReferralTest-child");
        Activity verify = Host.open(main, R.id.btnVerifyEarn);
        EditText field = verify.findViewById(R.id.txtEnterCode);
        field.setText(parentCode);
        verify.findViewById(R.id.btnVerify).performClick();
        Dialog dialog = Host.dialogTitled("Congratulations!");
        // The child is told it gets 50 coins, and SaveData marks it as verified.
        assertTrue(Host.message(dialog).endsWith("You get 50 coin"));
        assertTrue(SaveData.getIsVerify(verify));
        dialog.findViewById(R.id.btnOk).performClick();
        // Closing the dialog also closes the verify screen.
        assertTrue(verify.isFinishing());

        main = Host.signIn("ReferralTest-parent");
        TextView balance = main.findViewById(R.id.lblBalance);
        // Signing the parent back in shows a balance of 25 after the child's 50-coin verification.
        assertTrue(Host.until(() -> "25".equals(balance.getText().toString())));
    }

    @Test
    public void verifyRejectsEmptyOwnUnknownAndRepeatedCodes() throws Exception {
        Host.signIn("ReferralTest-other");
        String otherCode = SaveData.getReferralCode(Host.app());
        Activity main = Host.signIn("ReferralTest-rejects");
        Activity verify = Host.open(main, R.id.btnVerifyEarn);
        EditText field = verify.findViewById(R.id.txtEnterCode);
        View button = verify.findViewById(R.id.btnVerify);
        // Spaces alone count as an empty code.
        field.setText("  ");
        button.performClick();
        assertEquals("Please enter your code", field.getError().toString());
        // The user's own code with a trailing space is still recognised as its own, so the input
        // is trimmed before it is compared.
        field.setText(SaveData.getReferralCode(main) + " ");
        button.performClick();
        assertEquals("Please do not enter your code", field.getError().toString());
        field.setText("NOSUCHCODE");
        button.performClick();
        // An unknown code passes the field checks; the server refuses it in a dialog, and the user
        // stays unverified.
        assertEquals("Please check your referral code", Host.message(Host.dialogTitled("Completed")));
        assertFalse(SaveData.getIsVerify(main));

        Host.verifyParentCode(main, otherCode);
        verify = Host.open(main, R.id.btnVerifyEarn);
        // Once verified, opening the screen again shows a notice straight away.
        Dialog notice = Host.dialogTitled("Completed");
        assertEquals("You are already verified your team", Host.message(notice));
        notice.findViewById(R.id.btnOk).performClick();
        ((EditText) verify.findViewById(R.id.txtEnterCode)).setText(otherCode);
        verify.findViewById(R.id.btnVerify).performClick();
        // Entering a code anyway still reaches the server, which refuses a second parent.
        assertEquals("You have already verified your parent referral code", Host.message(Host.dialogTitled("Completed")));
    }

    @Test
    public void myTeamWalksDownAndBackUpTheLevels() throws Exception {
        Host.signIn("ReferralTest-top");
        String top = SaveData.getReferralCode(Host.app());
        Host.verifyParentCode(Host.signIn("ReferralTest-second"), top);
        String second = SaveData.getReferralCode(Host.app());
        Host.verifyParentCode(Host.signIn("ReferralTest-third"), second);
        String third = SaveData.getReferralCode(Host.app());
        // Builds the chain top, second, third, fourth, reading each code right after that user's
        // sign-in.
        Host.verifyParentCode(Host.signIn("ReferralTest-fourth"), third);
        Activity main = Host.signIn("ReferralTest-top");
        Activity team = Host.open(main, R.id.btnMyTeam);
        ListView list = team.findViewById(R.id.BindData);
        // The top user's list holds second, with a count of 1 for its one member.
        Host.showsRows(list, "User ReferralTest-second\nReferralTest-second@example.com\n1\nTeam\n");
        tapRow(list, 0);
        Activity network = Host.next();
        assertTrue(network instanceof NetworkUser);
        ListView level = network.findViewById(R.id.BindData);
        assertTrue(Host.until(() -> Host.texts(level).startsWith("User ReferralTest-third\n")));
        tapRow(level, 0);
        Host.showsRows(level, "User ReferralTest-fourth\nReferralTest-fourth@example.com\n0\nTeam\n");
        tapRow(level, 0);
        // Fourth has a count of 0, so tapping it does not go deeper and the list still shows
        // fourth after the settle.
        Host.settle(300);
        assertTrue(Host.texts(level).startsWith("User ReferralTest-fourth\n"));

        network.onBackPressed();
        // Back goes up one level instead of closing the screen.
        assertTrue(Host.until(() -> Host.texts(level).startsWith("User ReferralTest-third\n")));
        assertFalse(network.isFinishing());
        network.onBackPressed();
        // At the level the screen opened on, back finishes the screen.
        assertTrue(network.isFinishing());
    }

    @Test
    public void myTeamLeftWhileOfflineOrAMemberUnknownToTheServerKeepsTheListAsItIs() throws Exception {
        Activity main = Host.signIn("ReferralTest-unknown");
        // If the user leaves while offline, the list never gets an adapter.
        assertNull(((ListView) Host.openedOfflineAndLeft(main, R.id.btnMyTeam, R.id.BindData)).getAdapter());

        // NetworkUser takes the member to show and the path of tapped ids from these static
        // fields, set here to an id the server does not know.
        NetworkUser.SelectedData = new Gson().fromJson("{\"unique_id\": \"no-such-member\", \"count\": 1}", MyTeamData.class);
        NetworkUser.AllClickedID = new ArrayList<>(Collections.singletonList("no-such-member"));
        ListView level = Host.start(new Intent(Host.app(), NetworkUser.class)).findViewById(R.id.BindData);
        assertTrue(Host.until(() -> "Oops!!! Please try again".equals(ShadowToast.getTextOfLatestToast())));
        // The server's failure gives a toast and the list stays without an adapter.
        assertNull(level.getAdapter());
    }

    private static void tapRow(ListView list, int position) {
        // The position is passed as both position and id.
        list.performItemClick(list.getChildAt(position), position, position);
    }
}
