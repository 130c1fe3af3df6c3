/*
 * Covers the launcher and the home screen it opens. The tests check the ad settings loaded from
 * the server, the three photo buttons and banner views, the privacy dialog, and push registration
 * kept in shared preferences. Home screens are built from the intent the launcher starts, after
 * startApp resets the shared ad counters.
 */
package com.obveza.christmas.photo.frame;

import static com.obveza.christmas.photo.frame.AppTestSupport.startApp;
import static com.obveza.christmas.photo.frame.AppTestSupport.startHome;
import static com.obveza.christmas.photo.frame.AppTestSupport.startServer;
import static com.obveza.christmas.photo.frame.AppTestSupport.stopServer;
import static com.obveza.christmas.photo.frame.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    @After
    public void tearDown() {
        stopServer();
    }

    /** Also the README's start command: the app as it runs here, with the server stand-in up. */
    @Test
    public void launcherLoadsAdSettingsAndOpensHomeScreen() throws Exception {
        // Started before the launcher so that its ad settings request is answered. The server data
        // then yields one app ad entry, a click time of 3 and a banner time of 30.
        startServer();
        Intent home = startApp();

        assertEquals(SplashActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(1, NavigationActivity.appAdList.size());
        assertEquals(3, NavigationActivity.appAd.getAppAdsClickTime());
        assertEquals(30, NavigationActivity.appAd.getAppAdsBannerTime());
        // Prints the short class name so that a run shows which screen was reached.
        System.out.println("Reached the home screen: " + home.getComponent().getShortClassName());
    }

    @Test
    public void homeScreenShowsItsButtonsAndTheFirstBanner() {
        SplashActivity home = startHome();

        assertEquals("Album", ((Button) home.findViewById(R.id.btnalbum)).getText().toString());
        assertEquals("Camera", ((Button) home.findViewById(R.id.btncamera)).getText().toString());
        assertEquals("Gallery", ((Button) home.findViewById(R.id.btngallery)).getText().toString());
        // These visibility checks pin which banner slots show first: ad_view and startAppBanner1
        // are visible, while startAppBanner and adViewContainer stay gone.
        assertEquals(View.VISIBLE, home.findViewById(R.id.txtprivacy).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.ad_view).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.startAppBanner).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.adViewContainer).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.startAppBanner1).getVisibility());
    }

    @Test
    public void privacyLinkOpensThePolicyAndOkClosesIt() {
        SplashActivity home = startHome();

        home.findViewById(R.id.txtprivacy).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog's policy text is matched only by its opening words, so later wording may
        // change freely.
        assertTrue(((TextView) dialog.findViewById(R.id.txtpolicy)).getText().toString().startsWith("Privacy Policy"));
        dialog.findViewById(R.id.btnok).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void startRegistersForPushOnceAndKeepsTheToken() throws Exception {
        SplashActivity home = startHome();
        // Mode 0 opens GCM_Pref privately. Registration finishes in the background, so the test
        // waits for is_gcm_sent to become true before reading the token.
        SharedPreferences gcmPref = home.getSharedPreferences("GCM_Pref", 0);
        waitFor(() -> gcmPref.getBoolean("is_gcm_sent", false));
        String token = gcmPref.getString("gcm_token", null);
        assertNotNull(token);

        // A second start, followed by a short pause for any background work, must leave the stored
        // token exactly as it was.
        startHome();
        Thread.sleep(200);
        assertEquals(token, gcmPref.getString("gcm_token", null));
    }
}
