// Stand-in for AdMob's AdRequest (Google Mobile Ads SDK): no ad network is reached here.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
