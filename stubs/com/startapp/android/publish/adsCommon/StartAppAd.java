// Stand-in for the StartApp SDK's interstitial ads: no ad network is reached here, so showAd
// shows nothing.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppAd {
    public StartAppAd(Context context) {
    }

    public static void disableSplash() {
    }

    public static void disableAutoInterstitial() {
    }

    public static void showAd(Context context) {
    }

    public void onResume() {
    }
}
