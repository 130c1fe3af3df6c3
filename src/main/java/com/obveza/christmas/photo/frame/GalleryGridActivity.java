/*
 * Shows a full-screen, swipeable image viewer with delete and share buttons, and runs two ad
 * cycles around it. onCreate passes the intent's viewtype and position to a
 * CarouselSliderFragment. It then starts a banner rotation that shows one of three banner views at
 * a time and rearms itself through a CountDownTimer. Each opening also raises the shared click
 * counter in NavigationActivity, and at the configured click time an interstitial is picked from a
 * three-slot cycle whose index also lives in NavigationActivity, so that cycle carries on across
 * screens. The per-provider flags in NavigationActivity.appAd decide which slots are skipped.
 */
package com.obveza.christmas.photo.frame;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatImageView;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.obveza.christmas.photo.frame.fragments.CarouselSliderFragment;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.ads.nativead.StartAppNativeAd;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

public class GalleryGridActivity extends AppCompatActivity {
    private static final String TAG = "GalleryGridActivity";
    private AppCompatImageView ivdelete, ivshare;
    int position;
    AdView adView;


    /**
     * AdMob banner, inflated from the layout; slot 0 of the banner rotation.
     */
    com.google.android.gms.ads.AdView mAdView;
    AdRequest adRequest;
    /**
     * StartApp banner; slot 1 of the rotation, toggled with showBanner and hideBanner rather than
     * with visibility.
     */
    Banner startAppBanner;
    /**
     * Holds the Facebook banner, which is built in code and added here; the container's visibility
     * stands for slot 2.
     */
    RelativeLayout adViewContainer;
    /**
     * Latest rotation timer, kept so onDestroy can cancel it; each scheduleNextBanner call
     * replaces it.
     */
    CountDownTimer waitTimer;

    /**
     * Banner slot index shared by IsAdVisible and the timer's onFinish. It belongs to this
     * activity, so each opening starts its rotation at slot 0, unlike the interstitial slot.
     */
    int count = 0;

    private InterstitialAd mInterstitialAd = null;
    private StartAppAd startAppAd = null;
    private StartAppNativeAd startAppNativeAd = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Title and fullscreen are requested before super.onCreate and setContentView, because
        // window features can't be requested once content is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

        // StartApp is set up before any StartApp view or ad object below is used. Its splash and
        // automatic interstitials are turned off, so its ads appear through the explicit calls
        // here.
        StartAppSDK.init(this, getString(R.string.startappads_app_id), true);
        StartAppAd.disableSplash();
        StartAppAd.disableAutoInterstitial();

        final Bundle extras = getIntent().getExtras();

        // With no extras there is no image to show, so the activity closes before inflating its
        // layout. The banners are then never created, which is why onDestroy checks adView for
        // null.
        if (extras == null) {
            finish();
            return;
        }


        final String viewtype = extras.getString("viewtype");
        // Falls back to 0, the first image, when the extra is missing.
        position = extras.getInt("position", 0);

        setContentView(R.layout.activity_photo_selection);

        ivdelete = findViewById(R.id.ivdelete);
        ivshare = findViewById(R.id.ivshare);
        ivdelete.setVisibility(View.VISIBLE);
        ivshare.setVisibility(View.VISIBLE);


        // The fragment gets viewtype and position through its arguments and does the loading and
        // paging itself.
        final CarouselSliderFragment newFragment = new CarouselSliderFragment();

        final Bundle bundle = new Bundle();
        bundle.putString("viewtype", viewtype);
        bundle.putInt("position", position);
        newFragment.setArguments(bundle);

        getSupportFragmentManager().
                beginTransaction().
                add(R.id.container, newFragment)
                .commit();

        // Delete and share act on the image the fragment shows, which follows swipes.
        ivdelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newFragment.deleteFrame(newFragment.getCurrentItem());
            }
        });
        ivshare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newFragment.shareFrame(newFragment.getCurrentItem());
            }
        });

        startAppAd = new StartAppAd(this);
        startAppNativeAd = new StartAppNativeAd(this);

        startAppBanner = findViewById(R.id.startAppBanner);
        // Hidden at start, so no banner shows until IsAdVisible picks one.
        startAppBanner.hideBanner();

        mAdView = findViewById(R.id.ad_view);
        adRequest = new AdRequest.Builder().build();
        // Both remote banners begin loading now even though IsAdVisible hides them at once; the
        // rotation later only changes which one is visible.
        mAdView.loadAd(adRequest);

        adViewContainer = findViewById(R.id.adViewContainer);
        adView = new AdView(this,
                getString(R.string.fb_banner),
                AdSize.BANNER_HEIGHT_50);
        adViewContainer.addView(adView);
        adView.loadAd();

        // Starts the rotation at slot 0 with the AdMob flag.
        IsAdVisible(NavigationActivity.appAd.getAppAdsAdmob());

        // This opening counts toward the interstitial threshold before loadAds checks it.
        NavigationActivity.totalClick++;
        loadAds();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Fires an interstitial only when the shared counter exactly equals the configured click time,
     * then resets the counter. For example, with a click time of 3 the third counted opening
     * passes the current slot's flag on. A slot index outside 0 to 2 is reset to 0 and shows
     * nothing that time.
     */
    public void loadAds() {
        Log.e(TAG, "loadAds: ");
        if (NavigationActivity.appAd != null && NavigationActivity.totalClick == NavigationActivity.appAd.getAppAdsClickTime()) {
            Log.e(TAG, "loadAds: " + NavigationActivity.totalClick);
            if (NavigationActivity.interstitialcount == 0)
                IsAdInterstitialsVisible(NavigationActivity.appAd.getAppAdsAdmob());
            else if (NavigationActivity.interstitialcount == 1)
                IsAdInterstitialsVisible(NavigationActivity.appAd.getAppAdsStartapp());
            else if (NavigationActivity.interstitialcount == 2)
                IsAdInterstitialsVisible(NavigationActivity.appAd.getAppAdsInmobi());
            else NavigationActivity.interstitialcount = 0;
            NavigationActivity.totalClick = 0;
        }
    }

    /**
     * The argument is the on/off flag for the provider at the current slot. A value of 1 shows
     * that slot's interstitial and advances the slot; otherwise the slot moves on and the method
     * recurses.
     */
    private void IsAdInterstitialsVisible(int slotFlag) {
        Log.e(TAG, "IsAdInterstitialsVisible: ");
        if (slotFlag == 1) {
            if (NavigationActivity.interstitialcount == 0) {
                mInterstitialAd = new InterstitialAd(this);
                mInterstitialAd.setAdUnitId(getString(R.string.interstitial_1));
                mInterstitialAd.loadAd(adRequest);
                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        // Shown from the load callback, so the ad appears once loading finishes
                        // and not at once.
                        mInterstitialAd.show();
                        super.onAdLoaded();
                    }

                    @Override
                    public void onAdClosed() {
                    }

                });
                // The slot moves on as soon as loading starts, whether or not the ad later loads.
                NavigationActivity.interstitialcount++;

            } else if (NavigationActivity.interstitialcount == 1) {
                StartAppAd.disableAutoInterstitial();
                // Shows a StartApp interstitial right away; there is no load step here.
                StartAppAd.showAd(GalleryGridActivity.this);
                NavigationActivity.interstitialcount++;

            } else if (NavigationActivity.interstitialcount == 2) {
                // The slot gated by the getAppAdsInmobi flag shows a Facebook interstitial once it
                // has loaded.
                final com.facebook.ads.InterstitialAd interstitialAd = new com.facebook.ads.InterstitialAd(this, getString(R.string.fb_interstitial));
                // Set listeners for the Interstitial Ad
                interstitialAd.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                        // Interstitial displayed callback
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        // Interstitial dismissed callback
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // Ad error callback
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Show the ad when it's done loading.
                        interstitialAd.show();
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        // Ad clicked callback
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                        // Ad impression logged callback
                    }
                });
                interstitialAd.loadAd();
                // Slot 2 is the last, so the cycle wraps back to the AdMob slot.
                NavigationActivity.interstitialcount = 0;
            }
        } else if (NavigationActivity.appAd.getAppAdsAdmob() == 0 && NavigationActivity.appAd.getAppAdsStartapp() == 0 && NavigationActivity.appAd.getAppAdsInmobi() == 0) {
        } else {
            // This flag is off but some provider is on, so the walk moves to the next slot and
            // retries with its flag. Trace: at slot 0 with flags AdMob 0, StartApp 1 and the third
            // 0, the index goes to 1, the StartApp flag 1 comes back, and StartApp shows.
            NavigationActivity.interstitialcount++;

            if (NavigationActivity.interstitialcount == 0)
                IsAdInterstitialsVisible(NavigationActivity.appAd.getAppAdsAdmob());


            else if (NavigationActivity.interstitialcount == 1)

                IsAdInterstitialsVisible(NavigationActivity.appAd.getAppAdsStartapp());

            else if (NavigationActivity.interstitialcount == 2)

                IsAdInterstitialsVisible(NavigationActivity.appAd.getAppAdsInmobi());

            else {
                // Past slot 2 the walk wraps to slot 0 and goes on from the AdMob flag.
                NavigationActivity.interstitialcount = 0;
                IsAdInterstitialsVisible(NavigationActivity.appAd.getAppAdsAdmob());
            }
        }
    }

    /**
     * Arms a one-shot timer lasting the configured banner time in seconds; for example 30 gives
     * 30000 ms, with a log line each second. When it finishes it calls IsAdVisible with the flag
     * of the slot that count now points at, which IsAdVisible already advanced, so the next banner
     * comes up. Nothing is armed while NavigationActivity.appAdList is empty, and then the
     * rotation stops.
     */
    private void scheduleNextBanner() {
        Log.e(TAG, "scheduleNextBanner " + NavigationActivity.appAdList.size());
        if (NavigationActivity.appAdList.size() != 0) {

            waitTimer = new CountDownTimer(NavigationActivity.appAd.getAppAdsBannerTime() * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    Log.e(TAG, "onTick: time second" + millisUntilFinished / 1000);
                }

                @Override
                public void onFinish() {
                    // An out-of-range count is reset here without showing a banner or arming a new
                    // timer.
                    if (count == 0)
                        IsAdVisible(NavigationActivity.appAd.getAppAdsAdmob());
                    else if (count == 1)
                        IsAdVisible(NavigationActivity.appAd.getAppAdsStartapp());

                    else if (count == 2)
                        IsAdVisible(NavigationActivity.appAd.getAppAdsInmobi());

                    else count = 0;
                }
            }.start();
        }
    }

    /**
     * Shows at most one banner. All three are hidden first; if the flag is 1, the slot named by
     * count is made visible, count advances (wrapping after slot 2) and the next switch is armed.
     */
    private void IsAdVisible(int slotFlag) {
        Log.e(TAG, "IsAdVisible: " + slotFlag);
        mAdView.setVisibility(View.GONE);
        startAppBanner.hideBanner();
        adViewContainer.setVisibility(View.GONE);

        if (slotFlag == 1) {
            if (count == 0) {
                mAdView.setVisibility(View.VISIBLE);
                startAppBanner.hideBanner();
                adViewContainer.setVisibility(View.GONE);
                count++;

            } else if (count == 1) {
                startAppBanner.showBanner();
                adViewContainer.setVisibility(View.GONE);
                mAdView.setVisibility(View.GONE);
                count++;

            } else if (count == 2) {
                mAdView.setVisibility(View.GONE);
                startAppBanner.hideBanner();
                adViewContainer.setVisibility(View.VISIBLE);
                count = 0;

            } else count = 0;
            // Reached on every call with flag 1, so the next switch stays armed as long as
            // appAdList has entries.
            scheduleNextBanner();
        } else if (NavigationActivity.appAd.getAppAdsAdmob() == 0 && NavigationActivity.appAd.getAppAdsStartapp() == 0 && NavigationActivity.appAd.getAppAdsInmobi() == 0) {
            // Every provider is off, so everything stays hidden and no timer is armed, which ends
            // the rotation.
            mAdView.setVisibility(View.GONE);
            startAppBanner.hideBanner();
            adViewContainer.setVisibility(View.GONE);
        } else {
            // This flag is off, so the slot is skipped: count advances and the call repeats with
            // the next slot's flag, wrapping to slot 0 after slot 2. The walk stops at the first
            // slot whose flag is 1.
            count++;
            if (count == 0)
                IsAdVisible(NavigationActivity.appAd.getAppAdsAdmob());
            else if (count == 1)
                IsAdVisible(NavigationActivity.appAd.getAppAdsStartapp());
            else if (count == 2)
                IsAdVisible(NavigationActivity.appAd.getAppAdsInmobi());
            else {
                count = 0;
                mAdView.setVisibility(View.GONE);
                startAppBanner.hideBanner();
                adViewContainer.setVisibility(View.GONE);
                IsAdVisible(NavigationActivity.appAd.getAppAdsAdmob());
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The banner rotation rearms itself, so it is cancelled here, and the banners are released.
        if (waitTimer != null) {
            waitTimer.cancel();
            waitTimer = null;
        }
        // adView is null only when onCreate returned early for missing extras, and mAdView is
        // assigned in the same stretch, so this one check covers both.
        if (adView != null) {
            adView.destroy();
            mAdView.destroy();
        }
        super.onDestroy();
    }
}
