/*
 * Every public permission method funnels into askPermission. It either answers the listener at
 * once, or stores the listener with its intent word and leaves the answer to
 * onRequestPermissionsResult. Only one pending listener and intent are held, so a second request
 * before the first answer replaces them. Push registration reads and writes shared preferences on
 * a background thread under a class-wide lock.
 */
package com.obveza.christmas.photo.frame;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.obveza.christmas.photo.frame.utility.MarshMallowPermission;

import java.io.IOException;

/**
 * Runtime permissions for the screens: each request answers through
 * MarshPermissionable.onPermissionResult with its code (storage 2 for write and read, 7 for read
 * alone, camera 3, accounts 8) and the intent word it was asked with. Also registers for push once.
 */
public class BaseActivity extends AppCompatActivity {
    private static final String TAG = "BaseActivity";
    protected static final int PERMISSION_STORAGE = 2;
    protected static final int PERMISSION_CAMERA = 3;
    protected static final int PERMISSION_READ = 7;
    protected static final int PERMISSION_ACCOUNT = 8;

    private final MarshMallowPermission marshMallowPermission = new MarshMallowPermission(this);
    private MarshMallowPermission.MarshPermissionable permissionListener;
    private String permissionIntent;

    public void permissionForReadAndWrite(MarshMallowPermission.MarshPermissionable listener, String intent) {
        // If write is already held, only read is asked, under code 7; otherwise both are asked
        // under code 2, so the code tells the listener which case it got.
        if (marshMallowPermission.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            askPermission(listener, intent, PERMISSION_READ, Manifest.permission.READ_EXTERNAL_STORAGE);
        } else {
            askPermission(listener, intent, PERMISSION_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        }
    }

    public void permissionForCamera(MarshMallowPermission.MarshPermissionable listener, String intent) {
        askPermission(listener, intent, PERMISSION_CAMERA, Manifest.permission.CAMERA);
    }

    public void permissionForAccount(MarshMallowPermission.MarshPermissionable listener) {
        askPermission(listener, null, PERMISSION_ACCOUNT, Manifest.permission.GET_ACCOUNTS);
    }

    /** Answers at once when every permission is held, otherwise asks and answers in onRequestPermissionsResult. */
    private void askPermission(MarshMallowPermission.MarshPermissionable listener, String intent, int code, String... permissions) {
        // An answer given here leaves the stored listener and intent untouched.
        if (marshMallowPermission.isGranted(permissions)) {
            listener.onPermissionResult(true, false, code, intent);
        } else {
            // Stored before asking, since the system's answer arrives later in
            // onRequestPermissionsResult.
            permissionListener = listener;
            permissionIntent = intent;
            marshMallowPermission.request(code, permissions);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissionListener == null) {
            return;
        }
        // An empty result array counts as denied; otherwise every entry must be granted, e.g.
        // [granted, denied] gives false.
        boolean isAllow = grantResults.length > 0;
        for (int result : grantResults) {
            isAllow &= result == PackageManager.PERMISSION_GRANTED;
        }
        // Only looked at after a denial: true when a denied permission can no longer be asked for,
        // a case showSettingDialog can cover.
        boolean isAskAgain = !isAllow && marshMallowPermission.isDeniedForGood(permissions, grantResults);
        // The listener is not cleared afterwards, so it stays set until the next request replaces
        // it.
        permissionListener.onPermissionResult(isAllow, isAskAgain, requestCode, permissionIntent);
    }

    /** Explains why a permission is needed, with a button to this app's page in the system settings. */
    public void showSettingDialog(String message) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(R.string.settings, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The package: URI names this app, so the details screen opens on it.
                        startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", getPackageName(), null)));
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /**
     * Registers this device for push once, off the main thread: the token is kept in the GCM_Pref
     * preferences and is_gcm_sent marks it done, after which nothing more happens.
     */
    public void getGcm() {
        final SharedPreferences gcmPref = getSharedPreferences("GCM_Pref", MODE_PRIVATE);
        // A cheap check on the calling thread, so a finished registration starts no thread.
        if (gcmPref.getBoolean("is_gcm_sent", false)) {
            return;
        }
        final Context context = getApplicationContext();
        final String senderId = getString(R.string.gcm_sender_id);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A class-wide lock makes registrations started by two screens run one after
                // another; the flag is checked again inside because another thread may have
                // finished while this one waited.
                synchronized (BaseActivity.class) {
                    if (gcmPref.getBoolean("is_gcm_sent", false)) {
                        return;
                    }
                    try {
                        // A blocking network call, hence the thread; on IOException the flag stays
                        // false and the next getGcm call tries again.
                        String token = GoogleCloudMessaging.getInstance(context).register(senderId);
                        // Token and flag are written in one synchronous commit, so they land
                        // together.
                        gcmPref.edit().putString("gcm_token", token).putBoolean("is_gcm_sent", true).commit();
                    } catch (IOException e) {
                        Log.e(TAG, "getGcm: ", e);
                    }
                }
            }
        }).start();
    }
}
