/*
 * Shows the finished photo from the file path passed as the "filename" extra and offers share,
 * rate and more-apps actions, while rotating banner and interstitial ads from three ad SDKs. When
 * online, RequestMaker fetches a list of other apps. The JSON reply arrives in onHttpPostResponse,
 * is parsed with Gson and handed to loadMoreAppsList, which falls back to three fixed entries when
 * offline or on any bad reply. Banner rotation runs through IsAdVisible and scheduleNextBanner,
 * which share the count index and re-arm a CountDownTimer until onDestroy cancels it.
 * Interstitials rotate through static counters on NavigationActivity, and loadAds advances them
 * when the configured click total is reached.
 */
package com.obveza.christmas.photo.frame;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatImageView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;
import com.obveza.christmas.photo.frame.models.Images;
import com.obveza.christmas.photo.frame.models.Response;
import com.obveza.christmas.photo.frame.utility.Connectivity;
import com.obveza.christmas.photo.frame.utility.ConnectivityReceiver;
import com.obveza.christmas.photo.frame.utility.PostRequest;
import com.obveza.christmas.photo.frame.utility.RequestMaker;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.ads.nativead.StartAppNativeAd;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Receives RequestMaker replies through HttpPostResponsable, and connectivity changes through the
 * listener that onResume registers.
 */
public class ResultPhotoActivity extends AppCompatActivity implements PostRequest.HttpPostResponsable, ConnectivityReceiver.ConnectivityReceiverListener {

    private static final String TAG = "ResultPhotoActivity";
    /**
     * Built once in onCreate and reused by the banner load and by every AdMob interstitial load in
     * IsAdInterstitialsVisible.
     */
    AdRequest adRequest;
    Banner startAppBanner;
    AdView adView;
    com.google.android.gms.ads.AdView mAdView;
    /**
     * Index of the next banner in the rotation: 0 Google banner, 1 StartApp banner, 2 Facebook
     * banner. IsAdVisible advances it, and the timer in scheduleNextBanner reads it to choose
     * which slot flag to pass next.
     */
    int count = 0;
    private InterstitialAd mInterstitialAd = null;
    private StartAppAd startAppAd = null;
    private StartAppNativeAd startAppNativeAd = null;
    /**
     * Holds the most recent rotation timer so onDestroy can cancel it; each scheduleNextBanner
     * call replaces it.
     */
    CountDownTimer waitTimer;
    RelativeLayout adViewContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        final Bundle extras = getIntent().getExtras();
        // With no extras there is no image path, so the activity closes at once; super.onCreate
        // still runs first because Android requires it before onCreate returns.
        if (extras == null) {
            super.onCreate(savedInstanceState);
            finish();
            return;
        }
        final String imageurl = extras.getString("filename");

        // Window features must be requested before content is set, so the no-title and fullscreen
        // setup comes ahead of super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        /*StartApp Initialization*/
        StartAppSDK.init(this, getString(R.string.startappads_app_id), true);
        // Splash and automatic interstitials are turned off, so StartApp ads appear only when
        // IsAdInterstitialsVisible or the banner rotation asks for them.
        StartAppAd.disableSplash();
        StartAppAd.disableAutoInterstitial();

        setContentView(R.layout.activity_result_photo);
        AppCompatImageView img = findViewById(R.id.img);
        // decodeFile returns null when the path is missing or can't be decoded, and the bitmap is
        // loaded at full size without sampling.
        Bitmap bitmap = BitmapFactory.decodeFile(imageurl);
        img.setImageBitmap(bitmap);

        // Runs after setContentView because the app entries are added to innerLay, which must
        // already be inflated.
        getMoreApps();

        findViewById(R.id.txtshare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each share tap checks the interstitial click threshold before the chooser opens.
                loadAds();
                shareImage(imageurl);
            }
        });
        findViewById(R.id.txtrateapp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);

                // NO_HISTORY keeps the store out of the back stack, and NEW_DOCUMENT with
                // MULTIPLE_TASK opens it in its own task; if no app handles the market scheme, the
                // catch opens the web store page for the same package.
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }
            }
        });
        findViewById(R.id.txt_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ResultPhotoActivity.this, MoreAppsActivity.class);
                startActivity(intent);
            }
        });

        startAppAd = new StartAppAd(this);
        startAppNativeAd = new StartAppNativeAd(this);

        startAppBanner = findViewById(R.id.startAppBanner);
        // Starts hidden; IsAdVisible decides which of the three banners is shown.
        startAppBanner.hideBanner();

        mAdView = findViewById(R.id.ad_view);
        adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        adViewContainer=findViewById(R.id.adViewContainer);
        // The Facebook banner is created in code and placed inside adViewContainer, whose
        // visibility then stands for this banner.
        adView = new AdView(this, getString(R.string.fb_banner), AdSize.BANNER_HEIGHT_50);
        adViewContainer.addView(adView);
        adView.loadAd();
        // Starts the rotation with the AdMob slot flag. It needs mAdView, startAppBanner,
        // adViewContainer and adRequest to be assigned, so it stays last.
        IsAdVisible(NavigationActivity.appAd.getAppAdsAdmob());
    }

    private void shareImage(String imageurl) {
        Intent share = new Intent(Intent.ACTION_SEND);
        // The file's Uri is the stream, and read permission is granted to whichever app the user
        // picks.
        share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imageurl)));
        share.putExtra(Intent.EXTRA_PACKAGE_NAME,this.getPackageName());
        // The shared text carries the store link built from this app's package name.
        share.putExtra(Intent.EXTRA_TEXT,"Celebrate Christmas with Christmas photo frame Android App here :- https://play.google.com/store/apps/details?id=" +this.getPackageName());
        share.setType("image/*");
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // createChooser shows the app picker every time rather than reusing a default.
        startActivity(Intent.createChooser(share, "Share Frame via"));
    }

    private void getMoreApps() {
        // Offline, the fixed fallback list is built at once instead of waiting for a reply.
        if (Connectivity.isConnected(this)) {
            RequestMaker requestMaker = new RequestMaker();
            requestMaker.doGetMoreApps(ResultPhotoActivity.this);

        } else {
            loadMoreAppsList(ResultPhotoActivity.this, null, 0);
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Registered on every resume so connectivity changes are delivered to this activity.
        Application.getInstance().setConnectivityListener(this);
    }

    @Override
    public void onHttpPostResponse(JSONObject jsonObject, String httpurl) {
        Log.e(TAG, "onHttpPostResponse() called with: jsonObject = [" + jsonObject + "], httpurl = [" + httpurl + "]");
        try {
            // Replies for any other URL are ignored and add no entries.
            if (httpurl.equals("http://photoframes.example/dp_pic_2017/script/apps/get_moreapps.php")) {
                Response res = new Gson().fromJson(jsonObject.toString(), Response.class);
                // Only a success value of 1 with a non-empty final list builds server entries.
                // Anything else shows the three fixed entries, including an exception thrown while
                // parsing, which the catch below handles.
                if (res != null && res.getSuccess() == 1 && res.getFinal() != null && res.getFinal().size() > 0) {
                    loadMoreAppsList(ResultPhotoActivity.this, res.getFinal(), 1);
                } else {
                    loadMoreAppsList(ResultPhotoActivity.this, null, 0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            loadMoreAppsList(ResultPhotoActivity.this, null, 0);
        }
    }

    /**
     * Connectivity changes don't reload the app list.
     */
    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {

    }
    /**
     * Fills innerLay with app entries. With success 0 and a null list it adds three fixed entries
     * whose click targets are chosen by position. Otherwise it adds one entry per server item and
     * stores that item's name as the view tag, which the click handler then opens in the store.
     * Entries are appended, never cleared, so each call adds more rows.
     */
    private void loadMoreAppsList(Context context, List<Images> imagesList, int success) {
        View itemView = null;
        LinearLayout lnrparent = findViewById(R.id.innerLay);
        if (success == 0 && imagesList == null) {
            imagesList = new ArrayList<>();
            for (int i = 0; i < 3; i++) {
                itemView = LayoutInflater.from(context).inflate(R.layout.listitem_images, null);
                LinearLayout lnrapps = itemView.findViewById(R.id.lnrapps);
                lnrapps.setVisibility(View.VISIBLE);
                AppCompatImageView iv_appicon = itemView.findViewById(R.id.iv_appicon);
                final int finalI = i;
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The loop index picks the package, so positions 0, 1 and 2 each map to
                        // one fixed store id.
                        if (finalI == 0) {
                            openPlayStore("com.coreappdesign.maadurga");
                        } else if (finalI == 1) {
                            openPlayStore("com.coreappdesign.navratriwishes");
                        } else if (finalI == 2) {
                            openPlayStore("com.coreappdesign.gandhijistatus");
                        }
                    }
                });
                lnrparent.addView(itemView);
            }
        } else {
            for (Images images : imagesList) {
                itemView = LayoutInflater.from(context).inflate(R.layout.listitem_images, null);
                // The item's name is kept as the tag and read back in the click handler as the
                // store package id.
                itemView.setTag(images.getName());
                LinearLayout lnrapps = itemView.findViewById(R.id.lnrapps);
                lnrapps.setVisibility(View.VISIBLE);
                AppCompatImageView iv_appicon = itemView.findViewById(R.id.iv_appicon);
                final ProgressBar progressBar = itemView.findViewById(R.id.progress);
                // The spinner is tinted with colorPrimary and stays visible until Glide finishes.
                progressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(context, R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
                progressBar.setVisibility(View.VISIBLE);
                Glide.with(context).load(images.getScreenshot()).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Both callbacks hide the spinner and return false, so Glide still handles
                        // the result itself, setting the image or its failure drawable on
                        // iv_appicon.
                        progressBar.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        progressBar.setVisibility(View.GONE);
                        return false;
                    }
                }).into(iv_appicon);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Log.e(TAG, "onClick: " + view.getTag().toString());
                        openPlayStore(view.getTag().toString());
                    }
                });
                lnrparent.addView(itemView);
            }
        }
    }


    private void openPlayStore(String id) {
        // Same store launch as the rate button, but for any package id; the web URL is used when
        // no app handles the market scheme.
        Uri uri = Uri.parse("market://details?id=" + id);
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);

        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + id)));
        }
    }

    public void loadAds() {
        Log.e(TAG, "loadAds: ");
        // appAd is only checked here. IsAdVisible and scheduleNextBanner dereference it without a check.
        if (NavigationActivity.appAd != null) {
            // Interstitials fire only when the shared click total equals the configured click
            // time, and the total is reset to 0 afterwards; this method never increments it. With
            // a click time of 3, for example, the check passes only when totalClick is exactly 3.
            if (NavigationActivity.totalClick == NavigationActivity.appAd.getAppAdsClickTime()) {
                Log.e(TAG, "loadAds: " + NavigationActivity.totalClick);
                // interstitialcount picks which provider's slot flag is checked: 0 AdMob, 1
                // StartApp, 2 the third flag. Any other value is reset to 0 without showing an ad.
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
    private void IsAdInterstitialsVisible(int slotFlag) {
        Log.e(TAG, "IsAdInterstitialsVisible: ");
        // A slot flag of 1 enables the provider; the counter, not the flag, then picks which SDK
        // loads.
        if (slotFlag==1) {
            if (NavigationActivity.interstitialcount == 0) {
                // A new AdMob interstitial is created on each call and shown from onAdLoaded, so
                // it appears only once loading finishes.
                mInterstitialAd = new InterstitialAd(this);
                mInterstitialAd.setAdUnitId(getString(R.string.interstitial_1));
                mInterstitialAd.loadAd(adRequest);
                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        mInterstitialAd.show();
                        super.onAdLoaded();
                    }

                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                    }
                });
                // The counter advances right away, whether or not the ad loads, so the next
                // trigger moves to StartApp.
                NavigationActivity.interstitialcount++;
            }
            else if (NavigationActivity.interstitialcount== 1) {
                StartAppAd.disableAutoInterstitial();
                // StartApp shows its interstitial directly, without a load callback.
                StartAppAd.showAd(this);
                NavigationActivity.interstitialcount++;
            }
            else if (NavigationActivity.interstitialcount== 2) {

                // The Facebook interstitial is also shown from onAdLoaded. Its errors are ignored,
                // and the counter wraps back to 0 for the next round.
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

        } else {
            // When the current provider's flag is off but some flag is on, the counter moves to
            // the next provider and the method retries; past 2 it wraps to 0 and tries AdMob. For
            // example, counter 0 with AdMob flag 0 and StartApp flag 1 steps to 1 and shows the
            // StartApp interstitial.
            if (NavigationActivity.appAd.getAppAdsAdmob() != 0 || NavigationActivity.appAd.getAppAdsStartapp() != 0 || NavigationActivity.appAd.getAppAdsInmobi() != 0) {
                NavigationActivity.interstitialcount++;
                if (NavigationActivity.interstitialcount== 0) {
                    IsAdInterstitialsVisible(NavigationActivity.appAd.getAppAdsAdmob());
                } else if (NavigationActivity.interstitialcount== 1) {
                    IsAdInterstitialsVisible(NavigationActivity.appAd.getAppAdsStartapp());
                } else if (NavigationActivity.interstitialcount== 2) {
                    IsAdInterstitialsVisible(NavigationActivity.appAd.getAppAdsInmobi());
                }
                else {
                    NavigationActivity.interstitialcount = 0;
                    IsAdInterstitialsVisible(NavigationActivity.appAd.getAppAdsAdmob());
                }
            }
        }
    }


    private void scheduleNextBanner() {
        Log.e(TAG, "scheduleNextBanner "+NavigationActivity.appAdList.size());
        // No timer is armed when appAdList is empty, so the current banner stays. The delay is the
        // banner time in seconds times 1000: 30 gives a 30000 ms wait. Ticks arrive every second
        // and are used only for logging.
        if (NavigationActivity.appAdList.size() != 0) {
            waitTimer = new CountDownTimer(NavigationActivity.appAd.getAppAdsBannerTime() * 1000, 1000) {

                public void onTick(long millisUntilFinished) {
                    Log.e(TAG, "onTick: time second" + millisUntilFinished / 1000);
                }

                public void onFinish() {
                    // On finish, the current count picks which provider's flag IsAdVisible
                    // receives. A count above 2 resets to 0 without rescheduling, which ends the
                    // rotation.
                    if (count == 0) {
                        IsAdVisible(NavigationActivity.appAd.getAppAdsAdmob());
                    } else if (count == 1) {
                        IsAdVisible(NavigationActivity.appAd.getAppAdsStartapp());
                    } else if (count == 2) {
                        IsAdVisible(NavigationActivity.appAd.getAppAdsInmobi());
                    } else {
                        count = 0;
                    }
                }
            }.start();
        }
    }

    private void IsAdVisible(int slotFlag) {
        Log.e(TAG, "IsAdVisible: "+slotFlag);
        // All three banners are hidden first, so at most one is visible after the branch below.
        mAdView.setVisibility(View.GONE);
        startAppBanner.hideBanner();
        adViewContainer.setVisibility(View.GONE);

        // With the flag on, count picks the banner to show and moves to the next one, wrapping
        // from 2 to 0, and the next swap is scheduled. For example, AdMob flag 1 and count 0 shows
        // mAdView and sets count to 1; after the banner time the timer passes the StartApp flag.
        if (slotFlag==1) {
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
            }
            else if (count == 2) {
                mAdView.setVisibility(View.GONE);
                startAppBanner.hideBanner();
                adViewContainer.setVisibility(View.VISIBLE);
                count = 0;
            }
           else {
                count=0;
            }
            scheduleNextBanner();
        }  else {
            // When this flag is off but another is on, count steps ahead and the method recurses
            // with that provider's flag. For example, count 1 with StartApp flag 0 and third flag
            // 1 steps to 2 and shows adViewContainer. With every flag at 0, all banners stay
            // hidden and no timer is scheduled.
            if (NavigationActivity.appAd.getAppAdsAdmob() != 0 || NavigationActivity.appAd.getAppAdsStartapp() != 0 || NavigationActivity.appAd.getAppAdsInmobi()!= 0) {
                count++;
                if (count == 0) {
                    IsAdVisible(NavigationActivity.appAd.getAppAdsAdmob());
                } else if (count == 1) {
                    IsAdVisible(NavigationActivity.appAd.getAppAdsStartapp());
                } else if (count == 2) {
                    IsAdVisible(NavigationActivity.appAd.getAppAdsInmobi());
                }  else {
                    // Past 2 the index wraps to 0 and AdMob is tried again.
                    count = 0;
                    mAdView.setVisibility(View.GONE);
                    startAppBanner.hideBanner();
                    adViewContainer.setVisibility(View.GONE);
                    IsAdVisible(NavigationActivity.appAd.getAppAdsAdmob());
                }
            } else {
                mAdView.setVisibility(View.GONE);
                startAppBanner.hideBanner();
                adViewContainer.setVisibility(View.GONE);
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
        // adView and mAdView are assigned together in onCreate, so one check covers both; when
        // onCreate returned early for missing extras, both are still null.
        if (adView != null) {
            adView.destroy();
            mAdView.destroy();
        }
        super.onDestroy();
    }
}
