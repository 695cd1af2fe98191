// Stand-in for Google Mobile Ads (not served here): a plain, empty view where a banner would be.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class BaseAdView extends View {
    public BaseAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /**
     * Nothing loads or shows here, unlike the real banner.
     */
    public void loadAd(AdRequest adRequest) {
    }
}
