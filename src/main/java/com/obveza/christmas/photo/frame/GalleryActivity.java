/*
 * Lists the files in the editor's saved folder as a one-column grid and opens GalleryGridActivity
 * in carousel mode at the tapped row. Each creation counts one click toward the shared
 * interstitial threshold and may show an interstitial, rotating through AdMob, StartApp and
 * Facebook with the static counters in NavigationActivity. The list is rebuilt on every resume, so
 * images saved or removed elsewhere appear on return.
 */
package com.obveza.christmas.photo.frame;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.AppCompatImageView;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.obveza.christmas.photo.frame.adapters.GvDpImageListAdapter;
import com.obveza.christmas.photo.frame.utility.ConnectivityReceiver;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.ads.nativead.StartAppNativeAd;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GalleryActivity extends BaseActivity  implements ConnectivityReceiver.ConnectivityReceiverListener {

    private int position = 0;
    private GridView gvDpImage;
    private GvDpImageListAdapter gvDpImageListAdapter;
    private List<String> listImages = new ArrayList<>();
    private AppCompatImageView ivshare;
    private AppCompatImageView ivdelete;
    private static final String TAG = "GalleryActivity";
    Banner startAppBanner;
    com.google.android.gms.ads.AdView mAdView;
    AdRequest adRequest;

    RelativeLayout adViewContainer;
    AdView adView;
    int count = 0;

    CountDownTimer waitTimer;
    private InterstitialAd mInterstitialAd = null;
    private StartAppAd startAppAd = null;
    private StartAppNativeAd startAppNativeAd = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        StartAppSDK.init(this, getString(R.string.startappads_app_id), true);
        StartAppAd.disableSplash();
        StartAppAd.disableAutoInterstitial();
        setContentView(R.layout.activity_grid);
        gvDpImage = findViewById(R.id.gvDpImage);
        // One column, so a row's position is also the index of its path in listImages.
        gvDpImage.setNumColumns(1);
        // Built here because IsAdInterstitialsVisible reuses it for the AdMob interstitial.
        adRequest = new AdRequest.Builder().build();
        // listImages is handed to the adapter and refilled in place by loadSavedImages, so its
        // reference must not be replaced.
        gvDpImageListAdapter = new GvDpImageListAdapter(this, listImages, 4);
        gvDpImage.setAdapter(gvDpImageListAdapter);
        gvDpImage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.e(TAG, "onItemClick() called with: parent = [" + parent + "], view = [" + view + "], position = [" + position + "], id = [" + id + "]");
                Intent intent = new Intent(GalleryActivity.this, GalleryGridActivity.class);
                intent.putExtra("viewtype","carousel");
                // This is the clicked row index from the callback parameter, not the position
                // field.
                intent.putExtra("position",position);
                startActivity(intent);
            }
        });

        // Opening this screen counts as one click; loadAds acts only when the new total equals the
        // configured click time.
        NavigationActivity.totalClick += 1;
        loadAds();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Application.getInstance().setConnectivityListener(this);
        // Reloading on resume, not only on create, picks up files changed while another screen was
        // in front.
        loadSavedImages();
    }

    /**
     * Rebuilds listImages from the saved folder in File.listFiles order, which is not sorted.
     */
    private void loadSavedImages() {
        listImages.clear();
        try {
            File f = EditingActivity.getSavedFolder();
            Log.e(TAG, "loadSavedImages: "+f.getAbsolutePath());
            // A missing folder or a path that is not a directory leaves the list empty.
            if (f.isDirectory()) {
                File[] files = f.listFiles();
                // listFiles returns null on an I/O error; the exception this raises in the loop is
                // caught below and the list stays empty.
                for (File file : files)
                    listImages.add(file.getAbsolutePath());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Sits outside the try, so the grid is refreshed even when reading the folder failed.
        gvDpImageListAdapter.notifyDataSetChanged();
    }


    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {

    }


    /**
     * Shows an interstitial only when the shared click total exactly equals the configured click
     * time, picking the slot flag from interstitialcount (0 AdMob, 1 StartApp, 2 Inmobi) and
     * resetting the counter when it is out of range; the click total returns to 0 only on a match.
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
     * With slotFlag 1, shows the ad for the current interstitialcount and advances it: AdMob and
     * Facebook interstitials show from onAdLoaded, and the Facebook slot wraps the counter to 0.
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
                // StartApp shows straight away with no load callback, unlike the other two
                // networks.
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

            // Skipped slot: the counter advances and the next slot's flag is tried, wrapping past
            // 2 to AdMob. Example: counter 2 with Inmobi flag 0 becomes 3, wraps to 0 and retries
            // with the AdMob flag.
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
}
