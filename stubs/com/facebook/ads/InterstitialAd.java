// Stand-in for the Facebook Audience Network SDK's InterstitialAd: no ad network is reached here,
// so a load never fills and nothing is shown.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd {
    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
    }

    public void loadAd() {
    }

    /**
     * Does nothing here; the SDK shows a loaded ad.
     */
    public void show() {
    }
}
