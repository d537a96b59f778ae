// Stand-in for the AppLovin SDK: only what this app calls; it shows a placeholder ad.
package com.applovin.adview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import adstub.PlaceholderAd;

/** A banner placeholder for XML layouts: after loadNextAd() it is a TextView reading "Ad". */
public class AppLovinAdView extends TextView {
    public AppLovinAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadNextAd() {
        PlaceholderAd.showBanner(this);
    }
}
