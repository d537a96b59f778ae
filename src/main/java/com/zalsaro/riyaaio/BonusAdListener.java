/*
 * Ad display callback that startPointTimer uses when no AdColony ad is cached: only once the
 * StartApp ad actually appears does it lock the watch button and start a BonusTimer that credits
 * points to the Watchads screen.
 */
package com.zalsaro.riyaaio;

import android.widget.TextView;

import com.startapp.sdk.adsbase.Ad;
import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;

class BonusAdListener implements AdDisplayListener {
    final String points;
    final TextView label;

    final Watchads watchads;

    BonusAdListener(Watchads watchads, TextView label, String points) {
        this.watchads = watchads;
        this.label = label;
        this.points = points;
    }

    public void adHidden(Ad ad) {
    }

    public void adDisplayed(Ad ad) {
        this.watchads.watchAdsLayout.setClickable(false);
        // Runs 30,000 ms in 1,000 ms ticks; it is stored on Watchads so the waiting dialog's close
        // button can cancel it.
        this.watchads.countDownTimer = new BonusTimer(this, 30000, 1000).start();
    }

    public void adClicked(Ad ad) {
    }

    public void adNotDisplayed(Ad ad) {
    }
}
