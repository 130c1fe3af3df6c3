// Stand-in for the StartApp SDK's native ad: no ad network is reached here.
package com.startapp.android.publish.ads.nativead;

import android.content.Context;

public class StartAppNativeAd {
    public StartAppNativeAd(Context context) {
    }
}
