// Stand-in for the Facebook Audience Network SDK's banner view: a plain view that shows the word
// Facebook; no ad network is reached here, so loading fills nothing.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        setText("Facebook");
        setGravity(Gravity.CENTER);
        setTextColor(Color.BLACK);
        setBackgroundColor(Color.rgb(197, 202, 233));
    }

    /**
     * Empty here; the SDK's view requests a banner.
     */
    public void loadAd() {
    }

    public void destroy() {
    }
}
