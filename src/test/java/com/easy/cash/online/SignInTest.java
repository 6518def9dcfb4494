/*
 * Covers sign-in: Google through Host.signIn, Facebook through a result returned to the login
 * screen, registrations the server refuses, and a place without a country name that blocks the
 * Google account picker. loginScreen sets the reported country, launches the app, grants what the
 * launcher asks for, and returns the next screen. A provider's answer is handed to the login
 * activity with receiveResult on the intent it asked a result for. After that the test waits for
 * either the dashboard to start or a toast.
 */
package com.easy.cash.online;

import android.app.Activity;
import android.content.Intent;

import com.easy.cash.online.activities.MainActivity;
import com.easy.cash.online.services.SaveData;
import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @BeforeClass
    public static void backend() {
        // Started once before the first test, so every test here shares the same server data.
        Backend.start();
    }

    @Test
    public void googleSignInRegistersAndOpensTheDashboard() throws Exception {
        Activity main = Host.signIn("g-100");
        assertTrue(main instanceof MainActivity);
        assertFalse(SaveData.getLoginToken(main).isEmpty());
        // Registration stores a login token and a six-character referral code.
        assertEquals(6, SaveData.getReferralCode(main).length());
    }

    @Test
    public void facebookSignInAsksForTheProfileRegistersAndOpensTheDashboard() throws Exception {
        Activity login = loginScreen();
        login.findViewById(R.id.btnFacebook).performClick();
        Intent facebook = Host.askedForResult(login, LoginManager.ACTION_LOGIN);
        // The Facebook login asks for a result; it is answered with an id, name and email, the
        // profile the app then registers.
        shadowOf(login).receiveResult(facebook, Activity.RESULT_OK, new Intent().putExtra(LoginManager.EXTRA_ID, "SignInTest-fb")
                .putExtra(LoginManager.EXTRA_NAME, "Face Book").putExtra(LoginManager.EXTRA_EMAIL, "fb@example.com"));
        // Registration is asynchronous; the dashboard start is the signal that it finished.
        assertTrue(Host.until(() -> Host.asked() != null));
        assertEquals(MainActivity.class.getName(), Host.asked().getComponent().getClassName());
        assertEquals("SignInTest-fb", SaveData.getID(login));
        assertEquals("Face Book", SaveData.getName(login));
        assertEquals("fb@example.com", SaveData.getEmail(login));
        // The stored profile is marked as not from Google.
        assertFalse(SaveData.getIsGoogle(login));
        assertTrue(SaveData.getLogin(login));
        assertFalse(SaveData.getLoginToken(login).isEmpty());
        assertEquals(6, SaveData.getReferralCode(login).length());
    }

    @Test
    public void refusedRegistrationShowsTheServerMessageAndRevokesTheAccess() throws Exception {
        Activity login = loginScreen();
        login.findViewById(R.id.btnFacebook).performClick();
        Intent facebook = Host.askedForResult(login, LoginManager.ACTION_LOGIN);
        // An empty id makes the server refuse the registration.
        shadowOf(login).receiveResult(facebook, Activity.RESULT_OK, new Intent().putExtra(LoginManager.EXTRA_ID, ""));
        // Toasts add up within a test, so the count tells the Facebook failure (1) apart from the
        // later Google failure (2).
        assertTrue(Host.until(() -> ShadowToast.shownToastCount() == 1));
        assertEquals("Login failed, please try again", ShadowToast.getTextOfLatestToast());
        // On a refusal the Facebook access is revoked.
        assertNull(AccessToken.getCurrentAccessToken());

        login.findViewById(R.id.btnGoogle).performClick();
        Intent picker = Host.askedForResult(login, GoogleSignIn.ACTION_PICK_ACCOUNT);
        shadowOf(login).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra(GoogleSignIn.EXTRA_ID, ""));
        assertTrue(Host.until(() -> ShadowToast.shownToastCount() == 2));
        assertEquals("Login failed, please try again", ShadowToast.getTextOfLatestToast());
        // The Google failure likewise leaves no signed-in account, no login flag, an empty token
        // and no started screen.
        assertNull(GoogleSignIn.getLastSignedInAccount(login));
        assertFalse(SaveData.getLogin(login));
        assertEquals("", SaveData.getLoginToken(login));
        assertNull(Host.asked());
    }

    @Test
    public void placeWithoutACountryNameIsLocatedAgainBeforeSigningIn() throws Exception {
        Activity login = loginScreen(null);
        login.findViewById(R.id.btnGoogle).performClick();
        // With no country name, a tap on Google does not open the account picker.
        assertNull(Host.askedForResult(login, GoogleSignIn.ACTION_PICK_ACCOUNT));

        Host.locate("India");
        login.findViewById(R.id.btnGoogle).performClick();
        login.findViewById(R.id.btnGoogle).performClick();
        // After a country becomes available, the picker has been asked for by the time two taps
        // are done; the first tap on its own is not checked.
        assertNotNull(Host.askedForResult(login, GoogleSignIn.ACTION_PICK_ACCOUNT));
    }

    private static Activity loginScreen() throws ClassNotFoundException {
        // Most tests sign in from India.
        return loginScreen("India");
    }

    /** The sign-in screen, reached from the launcher by a new user in that country who allows the phone state. */
    private static Activity loginScreen(String country) throws ClassNotFoundException {
        Host.locate(country);
        // The place is set before launching so it is ready when the app starts, and the
        // permissions the launcher asks for are granted before the next screen is taken.
        Host.grantAsked(Host.launch());
        return Host.next();
    }
}
