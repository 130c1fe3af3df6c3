// Stand-in for AdMob's AdListener (Google Mobile Ads SDK): no ad network is reached here, so no
// callback ever comes.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
