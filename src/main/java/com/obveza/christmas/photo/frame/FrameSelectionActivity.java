/*
 * Shows a two-column frame picker for an image passed in by intent and, once a frame is picked,
 * opens the editor with both the frame URL and the image URL. Creation requires extras holding a
 * non-null "intent" string; without them the screen closes before any layout or ad view exists.
 * Alongside the picker runs a timed banner rotation over an AdMob view, a StartApp banner and a
 * Facebook banner: IsAdVisible shows one and calls scheduleNextBanner, whose countdown calls
 * IsAdVisible again. Interstitials rotate through the same three networks using static counters in
 * NavigationActivity, so that position is shared with other screens using them.
 */
package com.obveza.christmas.photo.frame;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.util.Log;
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
import com.obveza.christmas.photo.frame.fragments.FramesFragment;
import com.obveza.christmas.photo.frame.utility.ConnectivityReceiver;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.ads.nativead.StartAppNativeAd;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

public class FrameSelectionActivity extends BaseActivity implements ConnectivityReceiver.ConnectivityReceiverListener{
    private static final String TAG = "FrameSelectionActivity";
    /**
     * Image URL from the launching intent; it is not checked here and is passed on unchanged by
     * onFrameSelection.
     */
    private String imageurl = null;
    /**
     * Only checked for presence in onCreate, where a null value closes the screen.
     */
    private String intent = null;

    Banner startAppBanner;
    com.google.android.gms.ads.AdView mAdView;
    AdRequest adRequest;

    RelativeLayout adViewContainer;
    AdView adView;
    /**
     * Banner rotation slot for this instance: 0 selects AdMob, 1 StartApp, 2 the Facebook
     * container; any other value is reset to 0.
     */
    int count = 0;

    /**
     * Countdown armed by scheduleNextBanner, kept so onDestroy can cancel a pending rotation step.
     */
    CountDownTimer waitTimer;
    private InterstitialAd mInterstitialAd = null;
    private StartAppAd startAppAd = null;
    private StartAppNativeAd startAppNativeAd = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, so the no-title and fullscreen
        // flags come ahead of super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        StartAppSDK.init(this, getString(R.string.startappads_app_id), true);
        StartAppAd.disableSplash();
        StartAppAd.disableAutoInterstitial();

        Bundle extras = getIntent().getExtras();

        // Both early returns happen before setContentView, so on these paths no views or ad fields
        // are assigned and onDestroy finds them null.
        if (extras == null) {
            finish();
            return;
        }

        imageurl = extras.getString("image-url");
        intent = extras.getString("intent");

        if (intent == null) {
            finish();
            return;
        }

        setContentView(R.layout.activity_photo_selection);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        Fragment newFragment = new FramesFragment();

        // The fragment reads its column count from its arguments; 2 gives a two-column frame grid.
        Bundle bundle = new Bundle();
        bundle.putInt("columns",2);
        newFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.container, newFragment).commit();

        startAppAd = new StartAppAd(this);
        startAppNativeAd = new StartAppNativeAd(this);

        startAppBanner = findViewById(R.id.startAppBanner);
        startAppBanner.hideBanner();

        mAdView = findViewById(R.id.ad_view);
        adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        adViewContainer = findViewById(R.id.adViewContainer);
        adView = new AdView(this, getString(R.string.fb_banner), AdSize.BANNER_HEIGHT_50);

        adViewContainer.addView(adView);

        adView.loadAd();

        // Starts the banner rotation: count is 0 here, so the AdMob flag decides whether the AdMob
        // view shows first or the rotation skips ahead.
        IsAdVisible(NavigationActivity.appAd.getAppAdsAdmob());


    }

    /**
     * Opens the editor with the chosen frame URL and the image URL received at creation; the local
     * Intent shadows the intent field.
     */
    public void onFrameSelection(String frameurl){
        Intent intent = new Intent(this,EditingActivity.class);
        intent.putExtra("frame-url",frameurl);
        intent.putExtra("image-url",imageurl);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // register connection status listener
        Application.getInstance().setConnectivityListener(this);
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
    }



    /**
     * Fires an interstitial only when the shared click total exactly equals the configured click
     * time, then resets the total to 0; any other total does nothing. The slot flag passed on
     * follows interstitialcount: 0 uses the AdMob flag, 1 the StartApp flag, 2 the Inmobi flag,
     * and any other value resets the counter without showing an ad.
     */
    public void loadAds() {
        Log.e(TAG, "loadAds: ");
        if (NavigationActivity.appAd != null) {
            if (NavigationActivity.totalClick == NavigationActivity.appAd.getAppAdsClickTime()) {

                Log.e(TAG, "loadAds: " + NavigationActivity.totalClick);
                if (NavigationActivity.interstitialcount == 0) {
                    IsAdInterstitialsVisible(NavigationActivity.appAd.getAppAdsAdmob());
                } else if (NavigationActivity.interstitialcount == 1) {
                    IsAdInterstitialsVisible(NavigationActivity.appAd.getAppAdsStartapp());
                } else if (NavigationActivity.interstitialcount == 2) {
                    IsAdInterstitialsVisible(NavigationActivity.appAd.getAppAdsInmobi());
                } else {
                    NavigationActivity.interstitialcount = 0;
                }
                NavigationActivity.totalClick = 0;

            }

        }
    }



    /**
     * With slotFlag 1, shows the interstitial for the current interstitialcount and advances it: 0
     * loads an AdMob interstitial, 1 shows a StartApp ad at once, 2 loads a Facebook interstitial
     * and wraps the counter to 0. Loaded ads are shown from their onAdLoaded callbacks, so display
     * happens later and only after a successful load.
     */
    private void IsAdInterstitialsVisible(int slotFlag) {
        Log.e(TAG, "IsAdInterstitialsVisible: ");
        if (slotFlag == 1) {
            if (NavigationActivity.interstitialcount == 0) {
                mInterstitialAd = new InterstitialAd(this);
                mInterstitialAd.setAdUnitId(getString(R.string.interstitial_1));
                mInterstitialAd.loadAd(adRequest);
                mInterstitialAd.setAdListener(new AdListener() {
                    public void onAdClosed() {

                    }

                    @Override
                    public void onAdLoaded() {
                        mInterstitialAd.show();
                        super.onAdLoaded();
                    }
                });
                NavigationActivity.interstitialcount += 1;
            } else if (NavigationActivity.interstitialcount == 1) {
                StartAppAd.disableAutoInterstitial();
                StartAppAd.showAd(this);
                NavigationActivity.interstitialcount += 1;
            } else if (NavigationActivity.interstitialcount == 2) {
                final com.facebook.ads.InterstitialAd interstitialAd = new com.facebook.ads.InterstitialAd(this, getString(R.string.fb_interstitial));
                interstitialAd.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {

                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {

                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        interstitialAd.show();
                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                });
                interstitialAd.loadAd();
                NavigationActivity.interstitialcount = 0;
            }
        } else if (NavigationActivity.appAd.getAppAdsAdmob() == 0 && NavigationActivity.appAd.getAppAdsStartapp() == 0 && NavigationActivity.appAd.getAppAdsInmobi() == 0) {

        } else {

            // A slot whose flag is not 1 is skipped: the counter moves on and the next slot's flag
            // is tried, wrapping past 2 to the AdMob slot. Example: counter 0 with AdMob flag 0
            // and StartApp flag 1 becomes 1, recurses with flag 1 and shows a StartApp ad, leaving
            // the counter at 2. When all three flags are 0 the earlier branch returns with nothing
            // shown.
            NavigationActivity.interstitialcount += 1;
            if (NavigationActivity.interstitialcount == 0) {
                IsAdInterstitialsVisible(NavigationActivity.appAd.getAppAdsAdmob());
            } else if (NavigationActivity.interstitialcount == 1) {
                IsAdInterstitialsVisible(NavigationActivity.appAd.getAppAdsStartapp());
            } else if (NavigationActivity.interstitialcount == 2) {
                IsAdInterstitialsVisible(NavigationActivity.appAd.getAppAdsInmobi());
            } else {
                NavigationActivity.interstitialcount = 0;
                IsAdInterstitialsVisible(NavigationActivity.appAd.getAppAdsAdmob());
            }

        }
    }

    /**
     * Arms one rotation step only while NavigationActivity.appAdList is non-empty. The banner time
     * is in seconds: a value of 30 gives a 30000 ms countdown ticking once per second, after which
     * onFinish passes the flag for the slot in count to IsAdVisible, which rearms when that flag
     * is 1.
     */
    private void scheduleNextBanner() {
        Log.e(TAG, "scheduleNextBanner " + NavigationActivity.appAdList.size());
        if (NavigationActivity.appAdList.size() != 0) {
            waitTimer = new CountDownTimer(NavigationActivity.appAd.getAppAdsBannerTime() * 1000, 1000) {

                public void onTick(long millisUntilFinished) {
                    Log.e(TAG, "onTick: time second" + millisUntilFinished / 1000);
                }

                public void onFinish() {
                    if (count == 0) {
                        IsAdVisible(NavigationActivity.appAd.getAppAdsAdmob());
                    } else if (count == 1) {
                        IsAdVisible(NavigationActivity.appAd.getAppAdsStartapp());
                    } else if (count == 2) {
                        IsAdVisible(NavigationActivity.appAd.getAppAdsInmobi());
                    } else {
                        // A count outside 0..2 is reset without showing a banner or rearming, so
                        // the rotation stops here.
                        count = 0;
                    }
                }

            }.start();
        }
    }

    /**
     * Hides every banner, then shows exactly one according to count: 0 for the AdMob view, 1 for
     * the StartApp banner, 2 for the Facebook container. It then advances count with a wrap from 2
     * to 0 and reschedules through scheduleNextBanner.
     */
    private void IsAdVisible(int slotFlag) {
        Log.e(TAG, "IsAdVisible: " + slotFlag);

        // Every banner is hidden first, so the branches below start with nothing shown.
        mAdView.setVisibility(View.GONE);
        startAppBanner.hideBanner();
        adViewContainer.setVisibility(View.GONE);

        if (slotFlag == 1) {
            if (count == 0) {
                mAdView.setVisibility(View.VISIBLE);
                startAppBanner.hideBanner();
                adViewContainer.setVisibility(View.GONE);
                count += 1;
            } else if (count == 1) {
                startAppBanner.showBanner();
                adViewContainer.setVisibility(View.GONE);
                mAdView.setVisibility(View.GONE);
                count += 1;
            } else if (count == 2) {
                mAdView.setVisibility(View.GONE);
                startAppBanner.hideBanner();
                adViewContainer.setVisibility(View.VISIBLE);
                count = 0;
            } else {
                count = 0;
            }
            // Rearming from this branch is what keeps the rotation going; the other branches do
            // not call scheduleNextBanner directly.
            scheduleNextBanner();
        } else if (NavigationActivity.appAd.getAppAdsAdmob() == 0 && NavigationActivity.appAd.getAppAdsStartapp() == 0 && NavigationActivity.appAd.getAppAdsInmobi() == 0) {
            // All three flags are 0: nothing shows and no timer is armed, so banners stay off
            // until IsAdVisible is called again.
            mAdView.setVisibility(View.GONE);
            startAppBanner.hideBanner();
            adViewContainer.setVisibility(View.GONE);
        } else {
            // A slot whose flag is not 1 is skipped by advancing count and recursing with the next
            // slot's flag. Example: count 1 with StartApp flag 0 becomes 2 and retries with the
            // Inmobi flag, which controls the Facebook container; past 2 it wraps to 0 and retries
            // AdMob.
            count += 1;
            if (count == 0) {
                IsAdVisible(NavigationActivity.appAd.getAppAdsAdmob());
            } else if (count == 1) {
                IsAdVisible(NavigationActivity.appAd.getAppAdsStartapp());
            } else if (count == 2) {
                IsAdVisible(NavigationActivity.appAd.getAppAdsInmobi());
            } else {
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
        // mAdView is assigned just before adView in onCreate, so a non-null adView also means
        // mAdView exists; both stay null when onCreate returned early.
        if (adView != null) {
            adView.destroy();
            mAdView.destroy();
        }
        super.onDestroy();
    }
}
