/*
 * Robolectric tests of banner rotation and interstitial counting, each driven by replacing the
 * static NavigationActivity.appAd after the app starts. Banner checks advance the main looper by
 * 30 seconds, the banner time set in the JSON, and read which of three banner views is visible.
 * Interstitial checks click the gallery button and read the static interstitialcount, which is
 * shared by every screen.
 */
package com.obveza.christmas.photo.frame;

import static com.obveza.christmas.photo.frame.AppTestSupport.startApp;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import com.google.gson.Gson;
import com.obveza.christmas.photo.frame.models.AppAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /** The home screen, opened by the launcher, with these network flags (admob, startapp, facebook). */
    private static SplashActivity homeWith(int admob, int startapp, int facebook) {
        Intent home = startApp();
        // Set after startApp so the screen built next reads these flags; the third argument fills
        // appAdsInmobi, and click time 3 and banner time 30 match the click and idle steps below.
        NavigationActivity.appAd = new Gson().fromJson("{appAdsAdmob:" + admob + ",appAdsStartapp:" + startapp
                + ",appAdsInmobi:" + facebook + ",appAdsClickTime:3,appAdsBannerTime:30}", AppAd.class);
        return Robolectric.buildActivity(SplashActivity.class, home).setup().get();
    }

    /** Which banner shows: exactly one name, or "none". */
    private static String banner(Activity home) {
        StringBuilder shown = new StringBuilder();
        // Each visible banner appends its name, so two visible at once read e.g. "admobstartapp"
        // and match no expected value.
        if (home.findViewById(R.id.ad_view).getVisibility() == View.VISIBLE) shown.append("admob");
        if (home.findViewById(R.id.startAppBanner).getVisibility() == View.VISIBLE) shown.append("startapp");
        if (home.findViewById(R.id.adViewContainer).getVisibility() == View.VISIBLE) shown.append("facebook");
        return shown.length() == 0 ? "none" : shown.toString();
    }

    private static String afterBannerTime(Activity home) {
        // Moves the main looper's clock 30 seconds ahead, running every delayed post due by then,
        // e.g. a scheduled banner switch.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        return banner(home);
    }

    @Test
    public void bannerRotatesThroughTheNetworksThatAreOn() {
        SplashActivity home = homeWith(1, 1, 1);
        assertEquals("admob", banner(home));
        assertEquals("startapp", afterBannerTime(home));
        assertEquals("facebook", afterBannerTime(home));
        assertEquals("admob", afterBannerTime(home));

        // A network whose flag is 0 is skipped, so admob goes straight to facebook.
        SplashActivity withoutStartApp = homeWith(1, 0, 1);
        assertEquals("admob", banner(withoutStartApp));
        assertEquals("facebook", afterBannerTime(withoutStartApp));

        SplashActivity allOff = homeWith(0, 0, 0);
        assertEquals("none", banner(allOff));
        assertEquals("none", afterBannerTime(allOff));
    }

    @Test
    public void bannerRotationStopsWhenTheScreenIsClosed() {
        homeWith(1, 1, 1);
        // Offline, so no request runs beside the screens.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Intent extras = new Intent().putExtra("intent", "empty").putExtra("viewtype", "carousel").putExtra("filename", "none.jpg");
        for (Class<? extends Activity> screen : Arrays.asList(SplashActivity.class, FrameSelectionActivity.class,
                GalleryGridActivity.class, ResultPhotoActivity.class, MoreAppsActivity.class)) {
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen, extras).setup();
            // After destroy the banner must still read admob 30 seconds on, so a closed screen
            // must leave no banner switch pending.
            controller.pause().stop().destroy();
            assertEquals(screen.getSimpleName(), "admob", afterBannerTime(controller.get()));
        }
    }

    private static void clickGallery(SplashActivity home, int times) {
        for (int i = 0; i < times; i++) {
            home.findViewById(R.id.btngallery).performClick();
        }
    }

    @Test
    public void interstitialsTakeTheNetworksInTurnAfterTheClickCount() {
        SplashActivity home = homeWith(1, 1, 1);
        // With click time 3, two clicks show nothing and the third advances interstitialcount to
        // 1. Each further three clicks advance it once more, wrapping from 2 back to 0 after the
        // third network.
        clickGallery(home, 2);
        assertEquals(0, NavigationActivity.interstitialcount);
        clickGallery(home, 1);
        assertEquals(1, NavigationActivity.interstitialcount);
        clickGallery(home, 3);
        assertEquals(2, NavigationActivity.interstitialcount);
        clickGallery(home, 3);
        assertEquals(0, NavigationActivity.interstitialcount);

        SplashActivity withoutAdMob = homeWith(0, 1, 1);
        clickGallery(withoutAdMob, 3);
        assertEquals(2, NavigationActivity.interstitialcount);
    }
}
