/*
 * Counts down on the label handed to BonusAdListener, then credits that listener's points, adds
 * one watch, refreshes the Watchads views and shows another StartApp ad, matching the inline timer
 * in startPointTimer.
 */
package com.zalsaro.riyaaio;

import android.os.CountDownTimer;

class BonusTimer extends CountDownTimer {
    final BonusAdListener listener;

    BonusTimer(BonusAdListener listener, long startTime, long interval) {
        super(startTime, interval);
        this.listener = listener;
    }

    public void onTick(long l) {

        // Integer division drops the fraction, so 29999 ms reads as 29.
        listener.label.setText("" + l / 1000);
    }

    public void onFinish() {
        listener.watchads.watchAdsLayout.setClickable(true);
        listener.label.setText("Watch Ads");
        // The points string must parse as an int; otherwise parseInt throws before anything else
        // is updated.
        this.listener.watchads.session.addPoints(Integer.parseInt(listener.points));
        listener.watchads.coinView.setText(String.valueOf(listener.watchads.session.getPoints()));
        this.listener.watchads.session.addWatchAds(1);
        listener.watchads.watchCountView.setText(String.valueOf(listener.watchads.session.getWatchAds()) + "/10");
        listener.watchads.updateButtons();
        this.listener.watchads.startAppAd.loadAd();
        this.listener.watchads.startAppAd.showAd();
    }
}
