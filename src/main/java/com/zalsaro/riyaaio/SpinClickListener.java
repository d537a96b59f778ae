/*
 * Handles the confirm button of a Spin_play dialog. It closes the dialog and advances the stored
 * spin turn in the cycle A→B→C→D→A, spinning left on A and C and right on B and D. It then locks
 * the play button and starts a 30 s SpinCountDownTimer that pays out the captured points.
 */
package com.zalsaro.riyaaio;

import android.app.Dialog;
import android.view.View;

class SpinClickListener implements View.OnClickListener {
    public SpinClickListener(Spin_play spin_play, Dialog dialog, String points) {
        this.spinPlay = spin_play;
        this.dialog = dialog;
        this.points = points;
    }
    final Spin_play spinPlay;
    final Dialog dialog;
    final String points;
    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        // Any turn value other than "A", "B" or "C", including one never set, falls to the last
        // branch, which restarts the cycle at "A".
        if (this.spinPlay.appHelper.getSpinTurn().equals("A")) {
            this.spinPlay.appHelper.setSpinTurn("B");
            this.spinPlay.startSpinLeft();
        } else if (this.spinPlay.appHelper.getSpinTurn().equals("B")) {
            this.spinPlay.appHelper.setSpinTurn("C");
            this.spinPlay.startSpinRight();
        } else if (this.spinPlay.appHelper.getSpinTurn().equals("C")) {
            this.spinPlay.appHelper.setSpinTurn("D");
            this.spinPlay.startSpinLeft();
        } else {
            this.spinPlay.appHelper.setSpinTurn("A");
            this.spinPlay.startSpinRight();
        }
        this.spinPlay.playButton.setClickable(false);
        // The timer is kept on Spin_play as spinTimer. It reads points from this listener when it
        // finishes.
        this.spinPlay.spinTimer = new SpinCountDownTimer(this, 30000L, 1000L).start();
    }
}
