package com.easy.cash.online;

import android.app.Activity;

import com.easy.cash.online.activities.MainActivity;
import com.easy.cash.online.services.SaveData;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @BeforeClass
    public static void backend() {
        Backend.start();
    }

    @Test
    public void googleSignInRegistersAndOpensTheDashboard() throws Exception {
        Activity main = Host.signIn("g-100");
        assertTrue(main instanceof MainActivity);
        assertFalse(SaveData.getLoginToken(main).isEmpty());
        assertEquals(6, SaveData.getReferralCode(main).length());
    }
}
