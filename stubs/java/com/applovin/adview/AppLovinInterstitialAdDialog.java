// Stand-in for the AppLovin SDK: only what this app calls; it shows a placeholder ad.
package com.applovin.adview;

import android.content.Context;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;

import adstub.PlaceholderAd;

public class AppLovinInterstitialAdDialog {
    private final Context context;
    private AppLovinAdDisplayListener displayListener;

    AppLovinInterstitialAdDialog(Context context) {
        this.context = context;
    }

    public void setAdDisplayListener(AppLovinAdDisplayListener listener) {
        this.displayListener = listener;
    }

    /**
     * Shows a placeholder for the ad (nothing for null). The listener is read when the posted
     * callbacks run, so one set after this call is still told.
     */
    public void showAndRender(final AppLovinAd ad) {
        if (ad == null) {
            return;
        }
        PlaceholderAd.show(context, "AppLovin ad", new Runnable() {
            @Override
            public void run() {
                if (displayListener != null) {
                    displayListener.adDisplayed(ad);
                }
            }
        }, new Runnable() {
            @Override
            public void run() {
                if (displayListener != null) {
                    displayListener.adHidden(ad);
                }
            }
        });
    }
}
