/*
 * Runs a start screen that lets the user pick a gallery photo or take a camera photo and passes
 * its file path to FrameSelectionActivity. Both routes go Album or Camera, then a permission
 * request, then onPermissionResult, then startActivityForResult, and end in onActivityResult.
 * Alongside, IsAdVisible and scheduleNextBanner rotate one visible banner among three ad views on
 * a timer, using the instance field count. Gallery taps feed loadAds, which shows an interstitial
 * from a rotating network. That choice rests on static counters and the appAd config held in
 * NavigationActivity.
 */
package com.obveza.christmas.photo.frame;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.AppCompatTextView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.obveza.christmas.photo.frame.utility.ConnectivityReceiver;
import com.obveza.christmas.photo.frame.utility.MarshMallowPermission;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.ads.nativead.StartAppNativeAd;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.io.File;

public class SplashActivity extends BaseActivity implements MarshMallowPermission.MarshPermissionable, ConnectivityReceiver.ConnectivityReceiverListener {
    private static final String TAG = "SplashActivity";
    protected static final String USER_ENTRY = "USER_ENTRY";
    AdView adView;
    Banner startAppBanner,startAppBanner1;
    com.google.android.gms.ads.AdView mAdView;
    private boolean isAdLoaded = false;
    private AlertDialog alertDialog;

    /**
     * Reset to false in onResume; no other shown code reads it.
     */
    private boolean isPressonce = false;

    /**
     * Preferences file and key that record whether the account permission has already been asked
     * for once.
     */
    private static final String ACCOUNT_PREF = "ACCOUNT_PREF";
    private static final String ACCOUNT_IS_FIRSTTIME = "IS_FIRST_Time";

    /**
     * Tags passed into the permission helpers and handed back as the intent argument of
     * onPermissionResult, where they are compared case-insensitively to pick gallery or camera.
     */
    private final String GALLERY = "Gallery";
    private final String CAMERA = "Camera";
    /**
     * Request codes that onActivityResult matches to tell a camera capture from a gallery pick.
     */
    private final int CAMERA_REQUEST = 1001;
    private final int RESULT_LOAD_IMG = 1002;

    RelativeLayout adViewContainer;
    AdRequest adRequest;

    /**
     * AdMob interstitial rebuilt each time the AdMob slot is chosen, since each one is shown from
     * its own load callback.
     */
    private  InterstitialAd mInterstitialAd=null;
    private StartAppAd startAppAd = null;
    private StartAppNativeAd startAppNativeAd = null;
    /**
     * Banner rotation index: 0 picks AdMob, 1 the StartApp banner, 2 the Facebook container; other
     * values reset it to 0.
     */
    int count=0;
    /**
     * Pending banner rotation step; kept so Gallery and onDestroy can cancel it.
     */
    CountDownTimer waitTimer;

    static {
        // Lets AppCompat inflate vector drawables referenced from resources; it runs once when the
        // class loads.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, so the no-title and fullscreen
        // flags come ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        Log.e(TAG, "onCreate: ");
        setContentView(R.layout.activity_splash);

        // Initialises StartApp, then turns off its splash and automatic interstitials, so StartApp
        // ads appear only through showBanner and the explicit showAd call in the rotation.
        StartAppSDK.init(this, getString(R.string.startappads_app_id), true);
        StartAppAd.disableSplash();
        StartAppAd.disableAutoInterstitial();

        Log.e(TAG, "onCreate: ");
        setContentView(R.layout.activity_splash);
        getGcm();

        AppCompatTextView txtprivacy= findViewById(R.id.txtprivacy);
        txtprivacy.setPaintFlags(txtprivacy.getPaintFlags() |  Paint.UNDERLINE_TEXT_FLAG);

        txtprivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

               showPrivacyDialog();
            }
        });

        startAppAd = new StartAppAd(this);
        startAppNativeAd = new StartAppNativeAd(this);

        // The first StartApp banner takes part in the rotation and starts hidden; the second is
        // shown at once and is never touched by the rotation.
        startAppBanner = findViewById(R.id.startAppBanner);
        startAppBanner.hideBanner();

        startAppBanner1 = findViewById(R.id.startAppBanner1);
        startAppBanner1.showBanner();


        // The AdMob banner loads once here, and the same AdRequest is reused later for AdMob
        // interstitials.
        mAdView = findViewById(R.id.ad_view);
        adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);


        adViewContainer = findViewById(R.id.adViewContainer);

        // The Facebook banner is built in code and placed in adViewContainer, so the rotation
        // shows or hides it through the container's visibility.
        adView = new AdView(this, getString(R.string.fb_banner), AdSize.BANNER_HEIGHT_50);

        adViewContainer.addView(adView);
        // Request an ad
        adView.loadAd();

        // Starts banner rotation with the AdMob slot flag while count is 0. It reads
        // NavigationActivity.appAd with no null check, so that config must be set before this
        // activity is created.
        IsAdVisible(NavigationActivity.appAd.getAppAdsAdmob());
    }

    /**
     * Asks for storage access tagged GALLERY; if granted, onPermissionResult opens the image
     * picker.
     */
    public void Album(View view) {
        permissionForReadAndWrite(this,GALLERY);
    }

    /**
     * Asks for camera access first; if granted, onPermissionResult goes on to ask for storage
     * tagged CAMERA before launching the capture.
     */
    public void Camera(View view) {
        permissionForCamera(this,CAMERA);
    }

    public void Gallery(View v) {

        // Counts this tap toward the interstitial threshold checked in loadAds.
        NavigationActivity.totalClick++;
        loadAds();

        // Stops any pending banner rotation step before leaving for GalleryActivity.
        if(waitTimer!=null) {
            waitTimer.cancel();
            waitTimer=null;
        }

        Intent i=new Intent(this, GalleryActivity.class);
        startActivity(i);
    }

    /**
     * Runs only while the GCM_Pref flag is false. The first run stores ACCOUNT_IS_FIRSTTIME as
     * true and asks for the account permission, whose result calls getGcm; later runs call getGcm
     * directly.
     */
    private void allowAccountPermission() {
        SharedPreferences gcmSender = getSharedPreferences("GCM_Pref", MODE_PRIVATE);
        boolean isGCMTokenSent = gcmSender.getBoolean("is_gcm_sent", false);

        if (!isGCMTokenSent) {
            SharedPreferences mPref = getSharedPreferences(ACCOUNT_PREF, MODE_PRIVATE);
            Boolean isFirstTimeRun = mPref.getBoolean(ACCOUNT_IS_FIRSTTIME, false);

            if (!isFirstTimeRun) {
                SharedPreferences.Editor editor = mPref.edit();
                editor.putBoolean(ACCOUNT_IS_FIRSTTIME, true);

                editor.apply();
                editor.commit();
                permissionForAccount(SplashActivity.this);
            } else {
                getGcm();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Cancelled or failed results are ignored silently; the toast below is reached only for an
        // OK result that matches neither branch.
        if (resultCode == RESULT_OK) {
            if (requestCode == CAMERA_REQUEST) {
                // This is the same fixed path that the capture intent was given as EXTRA_OUTPUT,
                // so the camera app is expected to have written the photo there.
                File imgFile = new File(Environment.getExternalStorageDirectory() + File.separator + "Christmas Photo Frame ISimg.jpg");
                try {
                    if (imgFile.isFile() && imgFile.exists()) {
                        // The bitmap is decoded only to confirm the file is a readable image; the
                        // next screen receives the path, not the bitmap.
                        Bitmap bitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                        if (bitmap != null) {

                            Intent i = new Intent(SplashActivity.this, FrameSelectionActivity.class);
                            i.putExtra("image-url", imgFile.getAbsolutePath());
                            i.putExtra("intent", "empty");
                            startActivity(i);
                            Log.e(TAG, "onActivityResult: bitmap not null");
                        }
                    }
                } catch (ActivityNotFoundException ex) {
                    String errorMessage = "Sorry - your device doesn't support the crop action!";
                    Toast toast = Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT);
                    toast.show();
                }
            } else if (requestCode == RESULT_LOAD_IMG && resultCode == RESULT_OK && null != data) {
                Uri selectedImage = data.getData();
                // Resolves the picked content URI to a file path through the MediaStore DATA
                // column, because the next screen takes a path.
                String[] filePathColumn = {MediaStore.Images.Media.DATA};

                Cursor cursor = getContentResolver().query(selectedImage,
                        filePathColumn, null, null, null);
                // No cursor, no row or no path column leaves the path null, which decodes to no
                // bitmap.
                String imgDecodableString = null;
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                        if (columnIndex >= 0)
                            imgDecodableString = cursor.getString(columnIndex);
                    }
                    cursor.close();
                }

                // A null path or a file that fails to decode gives a null bitmap, and then nothing
                // is started.
                Bitmap bitmap = BitmapFactory.decodeFile(imgDecodableString);
                if (bitmap != null) {
                    Intent i = new Intent(SplashActivity.this, FrameSelectionActivity.class);

                    i.putExtra("image-url", imgDecodableString);
                    i.putExtra("intent", "empty");
                    startActivity(i);

                }
            } else {
                Toast.makeText(this, "You haven't picked Image", Toast.LENGTH_LONG).show();
            }
        }

    }


    @Override
    public void onPermissionResult(boolean isAllow, boolean isAskAgain, int permissionCode, String intent) {
        Log.e(TAG, "onPermissionResult() called with: isAllow = [" + isAllow + "], isAskAgain = [" + isAskAgain + "], permissionCode = [" + permissionCode + "], intent = [" + intent + "]");
        switch (permissionCode) {
            // Camera access alone does not launch the capture: on grant, storage is requested next
            // and tagged CAMERA, and the storage case below starts ACTION_IMAGE_CAPTURE.
            case PERMISSION_CAMERA:

                if (isAllow) {
                    permissionForReadAndWrite(SplashActivity.this,CAMERA);
                } else {
                    // When the user has denied and isAskAgain is true, a settings dialog is shown
                    // using the formatted permission message; if isAskAgain is false, nothing
                    // happens.
                    if (isAskAgain) {
                        showSettingDialog(String.format(getString(R.string.msg_dialog_settings_internet), "take photo", "storage", "storage"));

                    }
                }
                break;
            case PERMISSION_STORAGE:
            case PERMISSION_READ:

                if (isAllow) {
                    if (intent != null) {
                        if (intent.equalsIgnoreCase(GALLERY)) {
                            Intent galleryIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(galleryIntent, RESULT_LOAD_IMG);
                        } else if (intent.equalsIgnoreCase(CAMERA)) {
                            Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                            // Sends the photo to a fixed external-storage file so onActivityResult
                            // can read it back from the same path.
                            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory() + File.separator + "Christmas Photo Frame ISimg.jpg")));
                            startActivityForResult(cameraIntent, CAMERA_REQUEST);
                        }
                    }
                } else {
                    if (isAskAgain) {
                        if (intent != null) {
                            if (intent.equalsIgnoreCase(GALLERY)) {
                                showSettingDialog(String.format(getString(R.string.msg_dialog_settings_internet), "pick photo", "storage", "storage"));
                            } else if (intent.equalsIgnoreCase(CAMERA)) {
                                showSettingDialog(String.format(getString(R.string.msg_dialog_settings_internet), "take photo", "storage", "storage"));
                            } else {
                                showSettingDialog(String.format(getString(R.string.msg_dialog_settings_internet), "take photo", "storage", "storage"));
                            }
                        } else {
                            showSettingDialog(String.format(getString(R.string.msg_dialog_settings_internet), "take photo", "storage", "storage"));
                        }
                    }
                }
                break;
            // GCM setup runs whether or not the account permission was granted.
            case PERMISSION_ACCOUNT:

                if (isAllow) {
                    getGcm();
                } else {
                    getGcm();

                }
                break;
        }
    }

    /**
     * Builds a dialog at 90% of the visible window width, for example 972 px on a 1080 px frame,
     * showing the privacy policy as HTML. The FROM_HTML_MODE_COMPACT overload is used from API 24,
     * and the single-argument form before that.
     */
    public void showPrivacyDialog() {
        Rect displayRectangle = new Rect();
        Window window = getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
        AlertDialog.Builder alertadd = new AlertDialog.Builder(this, R.style.YourDialogStyle);
        LayoutInflater factory = LayoutInflater.from(this);
        final View view = factory.inflate(R.layout.dialoge_display, null);

        view.setMinimumWidth((int) (displayRectangle.width() * .90f));
        alertadd.setView(view);

        AppCompatTextView btnok= view.findViewById(R.id.btnok);
        AppCompatTextView txtpolicy= view.findViewById(R.id.txtpolicy);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            txtpolicy.setText(Html.fromHtml(getString(R.string.privacy_policy)));
        } else {
            txtpolicy.setText(Html.fromHtml(getString(R.string.privacy_policy), Html.FROM_HTML_MODE_COMPACT));
        }

        btnok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the alertDialog field, which is assigned below before the dialog is shown
                // and so before the button can be tapped.
                alertDialog.dismiss();

            }
        });
        alertDialog = alertadd.create();
        alertDialog.show();
    }

    @Override
    protected void onRestart() {
        super.onRestart();

    }

    @Override
    protected void onResume() {
        super.onResume();


        // Re-registering in every onResume makes this activity the current connectivity listener
        // each time it comes to the front.
        isPressonce=false;

        // register connection status listener
        Application.getInstance().setConnectivityListener(this);
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
    }

    /**
     * Fires only when totalClick equals the configured click count; with a value of 3, for
     * example, the third Gallery tap shows an interstitial and the counter returns to 0.
     * interstitialcount chooses which network's flag is checked; a value above 2 is reset to 0 and
     * nothing is shown on that turn.
     */
    public void loadAds(){
        Log.e(TAG, "loadAds: " );
        if (NavigationActivity.appAd != null&& NavigationActivity.totalClick == NavigationActivity.appAd.getAppAdsClickTime()) {
            Log.e(TAG, "loadAds: "+NavigationActivity.totalClick);
            if (NavigationActivity.interstitialcount == 0) {
                IsAdInterstitialsVisible(NavigationActivity.appAd.getAppAdsAdmob());
            } else if (NavigationActivity.interstitialcount == 1) {
                IsAdInterstitialsVisible(NavigationActivity.appAd.getAppAdsStartapp());

            } else if (NavigationActivity.interstitialcount == 2) {
                IsAdInterstitialsVisible(NavigationActivity.appAd.getAppAdsInmobi());
            } else {
                NavigationActivity.interstitialcount=0;
            }

            NavigationActivity.totalClick=0;
        }
    }

    /**
     * A slot flag of 1 shows the interstitial for the current interstitialcount and advances it
     * from 0 to 1 to 2 and back to 0. Any other flag moves interstitialcount on and retries with
     * the next network's flag; if all three flags are 0, it returns without showing anything.
     */
    private void IsAdInterstitialsVisible(int slotFlag) {
        Log.e(TAG, "IsAdInterstitialsVisible: " );
        if (slotFlag == 1) {
            if (NavigationActivity.interstitialcount == 0) {

                // The ad is shown from onAdLoaded, so a failed load simply shows nothing;
                // interstitialcount advances at once, whatever the load outcome.
                mInterstitialAd = new InterstitialAd(this);
                mInterstitialAd.setAdUnitId(getString(R.string.interstitial_1));
                mInterstitialAd.loadAd(adRequest);

                mInterstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
                    @Override
                    public void onAdLoaded() {
                        mInterstitialAd.show();
                        super.onAdLoaded();
                    }

                    @Override
                    public void onAdClosed() {
                    }
                });

                NavigationActivity.interstitialcount++;

            } else if (NavigationActivity.interstitialcount == 1) {
                // Auto interstitials are disabled again before StartApp's showAd is called
                // directly.
                StartAppAd.disableAutoInterstitial();
                StartAppAd.showAd(this);
                NavigationActivity.interstitialcount++;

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

                        // As with AdMob, the Facebook interstitial is shown only after it loads,
                        // and the rotation wraps to 0 at once.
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

                NavigationActivity.interstitialcount=0;

            }
        }else {
            // If all three network flags are 0, no network is enabled, so it returns at once.
            if (NavigationActivity.appAd.getAppAdsAdmob() == 0 && NavigationActivity.appAd.getAppAdsStartapp() == 0 && NavigationActivity.appAd.getAppAdsInmobi() == 0) {
                return;
            }
            NavigationActivity.interstitialcount++;
            if (NavigationActivity.interstitialcount == 0) {
                IsAdInterstitialsVisible(NavigationActivity.appAd.getAppAdsAdmob());
            } else if (NavigationActivity.interstitialcount == 1) {
                IsAdInterstitialsVisible(NavigationActivity.appAd.getAppAdsStartapp());

            } else if (NavigationActivity.interstitialcount == 2) {
                IsAdInterstitialsVisible(NavigationActivity.appAd.getAppAdsInmobi());
            }else{
                NavigationActivity.interstitialcount = 0;
                IsAdInterstitialsVisible(NavigationActivity.appAd.getAppAdsAdmob());
            }
        }
    }

    /**
     * Schedules the next rotation step after getAppAdsBannerTime seconds, for example 30 becomes a
     * 30000 ms timer ticking each second. It runs only when appAdList is non-empty. onFinish
     * passes the flag of the network that count now points to, so each step hands control back to
     * IsAdVisible.
     */
    private void scheduleNextBanner() {
        Log.e(TAG, "scheduleNextBanner "+NavigationActivity.appAdList.size() );
        if(NavigationActivity.appAdList.size()!=0) {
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
                    } else{
                        // Reaching here means count was out of range; it is reset, but no ad is
                        // shown and no new timer is started.
                        count=0;
                    }
                }
            }.start();
        }
    }
    /**
     * Every ad view is hidden first so that at most one rotated banner is visible. A flag of 1
     * shows the view for count, advances count (2 wraps to 0) and arms the next timer. Example:
     * AdMob flag 1 with count 0 shows the AdMob banner, sets count to 1, and the timer then tries
     * the StartApp flag.
     */
    private void IsAdVisible(int slotFlag) {
        Log.e(TAG, "IsAdVisible: "+slotFlag);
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
                count=0;
            } else {
                count = 0;
            }
            scheduleNextBanner();
        } else {
            // A disabled slot skips ahead: count is incremented and the next network's flag is
            // tried right away. If all flags are 0, every banner stays hidden and no timer is
            // scheduled, which stops the rotation.
            if (NavigationActivity.appAd.getAppAdsAdmob() == 0 && NavigationActivity.appAd.getAppAdsStartapp() == 0 && NavigationActivity.appAd.getAppAdsInmobi() == 0) {
                mAdView.setVisibility(View.GONE);
                startAppBanner.hideBanner();
                adViewContainer.setVisibility(View.GONE);
                return;
            }
           count++;
            if (count == 0) {
                IsAdVisible(NavigationActivity.appAd.getAppAdsAdmob());
            } else if (count == 1) {
                IsAdVisible(NavigationActivity.appAd.getAppAdsStartapp());

            } else if (count == 2) {
                IsAdVisible(NavigationActivity.appAd.getAppAdsInmobi());
            }else{
                // Past the third slot, count wraps to 0 and the AdMob flag is tried again.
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
        super.onBackPressed();
        // The activity is finished explicitly after the superclass back handling.
        finish();
    }


    @Override
    protected void onDestroy() {
        // The banner rotation rearms itself, so it is cancelled here, and the banners are released.
        if (waitTimer != null) {
            waitTimer.cancel();
            waitTimer = null;
        }
        adView.destroy();
        mAdView.destroy();
        super.onDestroy();
    }
}
