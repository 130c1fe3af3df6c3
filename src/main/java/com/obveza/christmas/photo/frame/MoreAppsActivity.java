/*
 * Lists other apps in a grid fetched from a fixed category URL and opens a tapped app's link
 * through a VIEW intent. onCreate starts the HTTP GET, builds the grid adapter over
 * accountDetailList, shows a StartApp interstitial and starts the same three-slot banner rotation
 * as GalleryGridActivity. The response comes back in onHttpGetResponse, which parses it with Gson,
 * appends the entries and refreshes the grid. A null response offers a retry, and a missing
 * connection ends the screen. The banner slot index count is shared by IsAdVisible and the timer
 * it arms, and that timer is cancelled on back and on destroy.
 */
package com.obveza.christmas.photo.frame;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.obveza.christmas.photo.frame.adapters.GridValntineAdapter;
import com.obveza.christmas.photo.frame.models.AccountDetail;
import com.obveza.christmas.photo.frame.models.CategoryResponse;
import com.obveza.christmas.photo.frame.utility.Connectivity;
import com.obveza.christmas.photo.frame.utility.GetRequest;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.ads.nativead.StartAppNativeAd;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MoreAppsActivity extends AppCompatActivity implements GetRequest.HttpGetResponsable {
    private static final String TAG = "MoreAppsActivity";
    GridValntineAdapter gridMoreAppAdapter;
    /**
     * Backs the grid. It starts empty and grows only through addAll in onHttpGetResponse.
     */
    private List<AccountDetail> accountDetailList = new ArrayList<>();
    Window window;
    /**
     * Created by each getCategoryApps call that finds a connection; the response handler dismisses
     * it.
     */
    private ProgressDialog progressDialog;

    /**
     * Banner slot index: 0 is the AdMob view, 1 the StartApp banner and 2 the Facebook view in
     * adViewContainer.
     */
    int count = 0;
    AdView adView;

    com.google.android.gms.ads.AdView mAdView;
    AdRequest adRequest;
    Banner startAppBanner;
    RelativeLayout adViewContainer;
    /**
     * Latest rotation timer, kept so back and destroy can cancel it.
     */
    CountDownTimer waitTimer;

    private InterstitialAd mInterstitialAd = null;
    private StartAppAd startAppAd = null;
    private StartAppNativeAd startAppNativeAd = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StartAppSDK.init(this, getString(R.string.startappads_app_id), true);
        StartAppAd.disableSplash();
        StartAppAd.disableAutoInterstitial();

        setContentView(R.layout.activity_more_apps);

        // Lets the window draw the status bar background and drops translucency, so the colour set
        // below can take effect. The colour itself is applied only on API 24 and above.
        window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            window.setStatusBarColor(getResources().getColor(R.color.statusbarcolor));

        // The fetch starts here; its results reach the grid later through onHttpGetResponse and
        // setCategoryApps.
        getCategoryApps();

        startAppAd = new StartAppAd(this);
        startAppNativeAd = new StartAppNativeAd(this);

        startAppBanner = findViewById(R.id.startAppBanner);
        startAppBanner.hideBanner();

        mAdView = findViewById(R.id.ad_view);
        adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        adViewContainer = findViewById(R.id.adViewContainer);
        adView = new AdView(this,
                getString(R.string.fb_banner),
                AdSize.BANNER_HEIGHT_50);
        adViewContainer.addView(adView);
        adView.loadAd();


        // A StartApp interstitial shows on every opening of this screen, with no click-count gate
        // as in GalleryGridActivity.
        IsInterstitialADs();
        // Starts the banner rotation at slot 0 with the AdMob flag.
        IsAdVisible(NavigationActivity.appAd.getAppAdsAdmob());

        findViewById(R.id.btnback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.btnmoreapp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes to NavigationActivity and closes this screen, so it is not left on the back
                // stack.
                Intent i = new Intent(getApplicationContext(), NavigationActivity.class);
                startActivity(i);
                finish();
            }
        });

        GridView gridView = findViewById(R.id.gridViewMoreAppList);
        gridMoreAppAdapter = new GridValntineAdapter(MoreAppsActivity.this, accountDetailList);

        gridView.setAdapter(gridMoreAppAdapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                // Guards against taps while no entries have been added yet.
                if (accountDetailList.size() > 0) {
                    // The entry's slider URL is the link opened for that app.
                    rateUs(accountDetailList.get(position).getAppSliderUrl());
                }
            }
        });
    }

    /**
     * Automatic StartApp interstitials are turned off again before one is shown explicitly.
     */
    private void IsInterstitialADs() {
        StartAppAd.disableAutoInterstitial();
        StartAppAd.showAd(this);
    }

    public void rateUs(String link) {
        Uri uri = Uri.parse(link);
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // Opens the link as a separate document and task without keeping it in history. If no
        // activity handles it, a plain VIEW intent is tried instead, and a toast says when that
        // fails too.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse(link)));
            } catch (ActivityNotFoundException notFound) {
                Toast.makeText(MoreAppsActivity.this, "No app can open this link", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Needs a connection. With one, it shows a cancelable progress dialog and sends the GET with
     * each space in the URL encoded as %20. Without one, ConnectionEroor shows a dialog whose OK
     * closes the screen. errorMessage calls this method again to retry.
     */
    private void getCategoryApps() {
        Log.e(TAG, "getCategoryApps: ");
        if (Connectivity.isConnected(MoreAppsActivity.this)) {
            progressDialog = ProgressDialog.show(MoreAppsActivity.this, "", "Please wait...", true, true);
            progressDialog.setCancelable(true);
            RequestParams requestParams = new RequestParams();
            GetRequest getRequest = new GetRequest(MoreAppsActivity.this);
            // This literal must stay identical to the one in onHttpGetResponse, which compares
            // against it after the same %20 replacement; if they drift apart, responses are
            // ignored.
            final String categoryUrl = "http://apps.example/android_app_2017/script/get_api_detail.php?cat_name=Makar Sankranti&&account_id=10";

            getRequest.sendRequest(categoryUrl.replaceAll(" ", "%20"), requestParams);
        } else if (!Connectivity.isConnected(MoreAppsActivity.this))
            ConnectionEroor();
    }

    /**
     * The return value is always null, and getCategoryApps ignores it.
     */
    public NavigationActivity ConnectionEroor() {
        AlertDialog aletDialog = new AlertDialog.Builder(MoreAppsActivity.this).create();
        aletDialog.setTitle("Connection Error!");
        aletDialog.setMessage("Please check your internet connection");
        aletDialog.setIcon(R.drawable.ic_warning);
        aletDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // OK ends the activity, since nothing can be listed without a connection.
                finish();
            }
        });
        aletDialog.show();
        return null;
    }

    @Override
    public void onHttpGetResponse(JSONObject jsonObject, String httpurl) {
        Log.e(TAG, "onHttpGetResponse() called with: jsonObject = [" + jsonObject + "], httpurl = [" + httpurl + "]");
        // The dialog is dismissed first, so it closes on every outcome, including null data and
        // parse errors.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        try {
            if (jsonObject != null) {
                // Only the category response is handled; a response for any other URL is dropped
                // without a message.
                if (httpurl.equals("http://apps.example/android_app_2017/script/get_api_detail.php?cat_name=Makar Sankranti&&account_id=10".replaceAll(" ", "%20"))) {
                    // Gson maps the JSON onto CategoryResponse. A parse failure lands in the catch
                    // below and shows the same toast as missing data.
                    CategoryResponse categoryResponse = new Gson().fromJson(jsonObject.toString(), CategoryResponse.class);
                    Log.e(TAG, "onHttpGetResponse: " + categoryResponse);
                    if (categoryResponse.getAccountDetail() != null) {
                        // Entries are appended, not replaced, so a second successful response adds
                        // to those already listed.
                        accountDetailList.addAll(categoryResponse.getAccountDetail());
                        setCategoryApps();

                    } else {
                        Toast.makeText(MoreAppsActivity.this, "Data not found!!!", Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                // A null JSON object is treated as a server failure and offers a retry.
                errorMessage();
            }
        } catch (Exception e) {
            Toast.makeText(MoreAppsActivity.this, "Data not found!!!", Toast.LENGTH_SHORT).show();
            Log.e(TAG, "onHttpGetResponse: exception");
        }
    }


    /**
     * Tells the grid to redraw from accountDetailList; does nothing while the list is empty.
     */
    public void setCategoryApps() {
        Log.e(TAG, "setCategoryApps " + accountDetailList.size());
        if (accountDetailList.size() != 0) {
            gridMoreAppAdapter.notifyDataSetChanged();
        }
    }

    protected void errorMessage() {
        AlertDialog aletDialog = new AlertDialog.Builder(this).create();
        aletDialog.setTitle("Info!");
        aletDialog.setMessage("The server not responding. Please try again later.!!!");
        aletDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Retries the whole fetch, including the connectivity check and a new progress
                // dialog.
                getCategoryApps();
            }
        });
        aletDialog.show();
    }

    /**
     * Arms a one-shot timer of the configured banner time, converted from seconds to milliseconds,
     * so 30 becomes 30000 ms. On finish it passes IsAdVisible the flag of the slot count already
     * points at, which brings the next banner up. No timer is armed while
     * NavigationActivity.appAdList is empty.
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
                    // An out-of-range count is reset without showing a banner or rearming, which
                    // stops the rotation.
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
     * Hides all three banners, then shows the slot named by count if its flag is 1, advances count
     * (wrapping after slot 2) and arms the next switch.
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
            // Runs on every call with flag 1, so the rotation continues while appAdList has
            // entries.
            scheduleNextBanner();
        } else if (NavigationActivity.appAd.getAppAdsAdmob() == 0 && NavigationActivity.appAd.getAppAdsStartapp() == 0 && NavigationActivity.appAd.getAppAdsInmobi() == 0) {
            // Every provider is off, so all banners stay hidden and nothing is rearmed.
            mAdView.setVisibility(View.GONE);
            startAppBanner.hideBanner();
            adViewContainer.setVisibility(View.GONE);

        } else {
            // This flag is off, so the slot is skipped and the call repeats with the next slot's
            // flag. Trace: count 1 with the StartApp flag 0 moves to 2 and tries the third flag;
            // past 2 it wraps to 0 and tries the AdMob flag.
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
    public void onBackPressed() {
        // Cancelling stops a pending onFinish from touching views after the screen closes; other
        // exit paths cancel it in onDestroy.
        if (waitTimer != null) {
            waitTimer.cancel();
            waitTimer = null;
        }
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Passes the resume on to the StartApp ad object created in onCreate.
        startAppAd.onResume();
    }

    @Override
    protected void onDestroy() {
        // The banner rotation rearms itself, so it is cancelled here, and the banners are released.
        if (waitTimer != null) {
            waitTimer.cancel();
            waitTimer = null;
        }
        // Both banners are assigned unconditionally in onCreate, so they are destroyed without a
        // null check.
        adView.destroy();
        mAdView.destroy();
        super.onDestroy();
    }
}
