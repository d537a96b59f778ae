/*
 * Counts down a spin cooldown and shows the whole seconds left on Spin_play's play button. When
 * the count ends, it spins left, re-enables the button and adds the listener's points to the
 * stored total. It also increments the spin1 counter and refreshes both texts, showing the count
 * as "n/10".
 */
package com.zalsaro.riyaaio;

import android.os.CountDownTimer;
import android.widget.Button;
import android.widget.TextView;

class SpinCountDownTimer extends CountDownTimer {
    public SpinCountDownTimer(SpinClickListener spinClickListener, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.clickListener = spinClickListener;
    }
    private final SpinClickListener clickListener;
    @Override
    public void onFinish() {
        this.clickListener.spinPlay.startSpinLeft();
        this.clickListener.spinPlay.playButton.setText("Play Spin");
        this.clickListener.spinPlay.playButton.setClickable(true);
        // Integer.parseInt throws NumberFormatException if the points string is not a plain
        // integer, for example "5" works but "5.0" does not.
        this.clickListener.spinPlay.appHelper.addPoints(Integer.parseInt(this.clickListener.points));
        this.clickListener.spinPlay.pointsText.setText(String.valueOf(this.clickListener.spinPlay.appHelper.getPoints()));
        this.clickListener.spinPlay.appHelper.addSpin1(1);
        TextView textView = this.clickListener.spinPlay.spinsText;
        textView.setText(String.valueOf(this.clickListener.spinPlay.appHelper.getSpin1()) + "/10");
    }

    @Override
    public void onTick(long millisUntilFinished) {
        Button button = this.clickListener.spinPlay.playButton;
        // Integer division drops the remainder, so 29400 ms is shown as "29".
        button.setText((millisUntilFinished / 1000) + "");

    }
}
