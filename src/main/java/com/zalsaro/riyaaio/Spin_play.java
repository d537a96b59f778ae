/*
 * Spin screen that shows the stored points and the spin count out of 10. Tapping play opens a
 * full-screen dialog announcing the spin bonus read from PrefsStore. The dialog's collect button
 * hands the activity, the dialog and the bonus to SpinClickListener. startSpinLeft and
 * startSpinRight only rotate the wheel image.
 */
package com.zalsaro.riyaaio;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/**
 * The spin wheel: a spin turns the wheel, and SpinCountDownTimer adds the spin bonus 30 s later.
 */
public class Spin_play extends AppCompatActivity {
    Toolbar toolbar;
    PrefsStore appHelper;
    Button playButton;
    CountDownTimer spinTimer;
    TextView pointsText, spinsText;
    ImageView wheel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spin_play);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        appHelper = new PrefsStore(this);
        pointsText = findViewById(R.id.coinid);
        spinsText = findViewById(R.id.spinsid);
        wheel = findViewById(R.id.wheelid);
        playButton = findViewById(R.id.play);
        pointsText.setText(String.valueOf(appHelper.getPoints()));
        // The spin count is shown against a fixed total of 10.
        spinsText.setText(String.valueOf(appHelper.getSpin1()) + "/10");
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bonus is the text Login_Activity stored from the settings reply. It is
                // passed on as a string and never parsed here.
                showPointDialog(appHelper.getSpinBonus());
            }
        });
    }

    /**
     * Handles the toolbar's up arrow, enabled in onCreate, by closing this screen.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    protected void showPointDialog(final String points) {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialogue_for_point);
        // Sized to fill the screen. With the transparent background set below, only the layout's
        // own content is visible.
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        dialog.getWindow().getAttributes().windowAnimations = R.style.Don_to_up;
        TextView winCoinView = dialog.findViewById(R.id.wincointext);
        winCoinView.setText("Congratulation \n you win  " + points + " Point !");
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // SpinClickListener receives this activity, the dialog and the points. Because the dialog
        // is not cancelable, this button is the only way to close it.
        dialog.findViewById(R.id.collectid).setOnClickListener(new SpinClickListener(this, dialog, points));
        dialog.setCancelable(false);
        dialog.show();
    }

    void startSpinLeft() {
        // -1800 degrees is five full turns counterclockwise over 5 s. rotationBy adds to the
        // current angle, so repeated spins keep accumulating rotation.
        wheel.animate().rotationBy(-1800f).setDuration(5000).start();
    }

    void startSpinRight() {
        // The same five turns over 5 s, but clockwise.
        wheel.animate().rotationBy(1800f).setDuration(5000).start();
    }
}
