// Stand-in for the Facebook Audience Network SDK: only what this app calls; it shows a placeholder ad.
package com.facebook.ads;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import adstub.PlaceholderAd;

/** A banner placeholder: after loadAd() it is a TextView reading "Ad", 50dp high. */
public class AdView extends TextView {
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        int height = Math.round(adSize.heightDp * context.getResources().getDisplayMetrics().density);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
    }

    public void loadAd() {
        PlaceholderAd.showBanner(this);
    }
}
