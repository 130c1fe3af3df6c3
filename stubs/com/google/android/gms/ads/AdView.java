// Stand-in for AdMob's banner view (Google Mobile Ads SDK): a plain view that shows the word
// AdMob; no ad network is reached here, so loading fills nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("AdMob");
        setGravity(Gravity.CENTER);
        setTextColor(Color.BLACK);
        setBackgroundColor(Color.rgb(187, 222, 251));
    }

    public void loadAd(AdRequest adRequest) {
    }

    public void destroy() {
    }
}
