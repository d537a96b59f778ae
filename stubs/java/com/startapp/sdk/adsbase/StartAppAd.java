// Stand-in for the StartApp (Start.io) SDK: only what this app calls; it shows a placeholder ad.
package com.startapp.sdk.adsbase;

import android.content.Context;

import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;

import adstub.PlaceholderAd;

/** The stand-in always has an ad: every showAd puts up a placeholder and returns true. */
public class StartAppAd extends Ad {
    private final Context context;

    public StartAppAd(Context context) {
        this.context = context;
    }

    public static void disableSplash() {
    }

    public static void onBackPressed(Context context) {
    }

    public void loadAd() {
    }

    public boolean showAd() {
        return showAd(null);
    }

    public boolean showAd(final AdDisplayListener listener) {
        PlaceholderAd.show(context, "StartApp ad", new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.adDisplayed(StartAppAd.this);
                }
            }
        }, new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.adHidden(StartAppAd.this);
                }
            }
        });
        return true;
    }
}
