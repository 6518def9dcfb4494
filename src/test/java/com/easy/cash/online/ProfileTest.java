/*
 * Drives the profile screen (UserProfile) on the Robolectric runner against one Backend started
 * for the whole class. The first test reaches the screen from the dashboard after sign-in and
 * saves a number. The other two start it straight from an intent and steer the place the device
 * reports through Host.locate and HostGeocoder.here. Those two values are static and outlive a
 * test, so the third test sets both itself before starting the screen. Host.until polls a
 * condition, so each step that waits on the app is written as a wait.
 */
package com.easy.cash.online;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.easy.cash.online.activities.MainActivity;
import com.easy.cash.online.activities.UserProfile;
import com.easy.cash.online.services.SaveData;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import standin.backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J5: completing the profile. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @BeforeClass
    public static void backend() {
        // Started once before the first test, so every test in the class shares the same server
        // data.
        Backend.start();
    }

    @Test
    public void profileFromTheDashboardTakesTheCountryAndSavesTheNumber() throws Exception {
        Activity main = Host.signIn("ProfileTest-save");
        // The unique id is waited for before the dashboard button is tapped, so the profile opens
        // only after the signed-in user's data is stored.
        assertTrue(Host.until(() -> !SaveData.getUniqueID(main).isEmpty()));
        main.findViewById(R.id.btnUserProfile).performClick();
        Activity profile = Host.next();
        assertTrue(profile instanceof UserProfile);
        // The country is already filled before any input, from the place the host reports.
        assertEquals("India", ((TextView) profile.findViewById(R.id.txtCountry)).getText().toString());
        ((EditText) profile.findViewById(R.id.txtMobileNumber)).setText("9876543210");
        profile.findViewById(R.id.btnSave).performClick();
        // Saving starts MainActivity and finishes the profile, and the start is asynchronous, so
        // the test waits for it.
        assertTrue(Host.until(() -> Host.asked() != null));
        assertEquals(MainActivity.class.getName(), Host.asked().getComponent().getClassName());
        assertTrue(profile.isFinishing());
    }

    @Test
    public void profileWithoutALocationRetriesAndRefusesAMissingOrShortIndianNumber() throws Exception {
        Activity profile = Host.start(new Intent(Host.app(), UserProfile.class));
        Button save = profile.findViewById(R.id.btnSave);
        EditText number = profile.findViewById(R.id.txtMobileNumber);
        // With no usable place the save button reads Retry and a dialog opens; Host.texts joins
        // the dialog's texts with line breaks, so its title comes first.
        assertEquals("Retry", save.getText().toString());
        assertTrue(Host.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).startsWith("Location\n"));

        Host.locate("India");
        // Once a country is known, tapping Retry fills the country and turns the button back into
        // Save.
        save.performClick();
        assertEquals("India", ((TextView) profile.findViewById(R.id.txtCountry)).getText().toString());
        assertEquals("Save", save.getText().toString());
        save.performClick();
        // An empty field and a five-digit number give different errors, and no request is sent for
        // either.
        assertEquals("Please enter your mobile number", number.getError().toString());
        number.setText("98765");
        save.performClick();
        assertEquals("Please check your mobile number", number.getError().toString());
        number.setText("98765432109");
        // The field keeps at most ten digits: the eleven-digit "98765432109" ends up as
        // "9876543210".
        assertEquals("9876543210", number.getText().toString());
        Host.settle(500);
        // Only setText ran after the last tap, so no screen is started even after 500 ms.
        assertNull(Host.asked());
    }

    @Test
    public void placeWithoutAnAddressOrACountryNameAsksAgainAndASimNumberKeepsItsNationalDigits() throws Exception {
        Host.locate("India");
        // Host.locate runs first, so the empty geocoder answer set afterwards is the one the
        // screen sees: a place with no address.
        HostGeocoder.here = Collections.emptyList();
        Activity profile = Host.start(new Intent(Host.app(), UserProfile.class));
        TextView country = profile.findViewById(R.id.txtCountry);
        EditText number = profile.findViewById(R.id.txtMobileNumber);
        assertEquals("", country.getText().toString());
        assertEquals("Oops!!! Please try again", ShadowToast.getTextOfLatestToast());

        Host.locate(null);
        // A place with no country name leaves the country empty after Retry as well.
        profile.findViewById(R.id.btnSave).performClick();
        assertEquals("", country.getText().toString());

        shadowOf(Host.app()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // With phone state allowed, the SIM number "+919876543210" appears in the field as
        // "9876543210": the +91 prefix is dropped and the national digits stay.
        shadowOf((TelephonyManager) Host.app().getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number("+919876543210");
        Host.locate("India");
        profile.findViewById(R.id.btnSave).performClick();
        assertEquals("India", country.getText().toString());
        assertEquals("9876543210", number.getText().toString());
    }
}
