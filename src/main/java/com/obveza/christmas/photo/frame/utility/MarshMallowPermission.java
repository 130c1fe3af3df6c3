/*
 * Wraps one activity for the support-library permission calls; request results come back through
 * that activity's onRequestPermissionsResult, not through this class. MarshPermissionable is the
 * callback shape BaseActivity answers with.
 */
package com.obveza.christmas.photo.frame.utility;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/** The runtime permission checks and requests that BaseActivity makes. */
public class MarshMallowPermission {
    private final Activity activity;

    public MarshMallowPermission(Activity activity) {
        this.activity = activity;
    }

    public boolean isGranted(String... permissions) {
        for (String permission : permissions) {
            // Returns false at the first permission not held, e.g. CAMERA held but GET_ACCOUNTS
            // not gives false; an empty list gives true.
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public void request(int permissionCode, String... permissions) {
        ActivityCompat.requestPermissions(activity, permissions, permissionCode);
    }

    /** True when a denied permission was denied with "don't ask again": there is no rationale to show. */
    public boolean isDeniedForGood(String[] permissions, int[] grantResults) {
        // Stops at the shorter array, so an empty result gives false; one permanently denied entry
        // is enough for true.
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED
                    && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) {
                return true;
            }
        }
        return false;
    }

    public interface MarshPermissionable {
        void onPermissionResult(boolean isAllow, boolean isAskAgain, int permissionCode, String intent);
    }
}
