/*
 * Shows the stored points and sends each menu button to its screen. The layout's buttons share
 * open as their click handler, which maps the clicked view's id to an activity class and starts
 * that activity.
 */
package com.zalsaro.riyaaio;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The home menu: the user's points and one button for each screen.
 */
public class Home_Menu extends AppCompatActivity {
    PrefsStore prefs;
    TextView coinView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_menu);
        prefs = new PrefsStore(this);
        coinView = findViewById(R.id.coinid);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only on create, so points earned on a screen opened from here
        // are shown on return.
        coinView.setText(String.valueOf(prefs.getPoints()));
    }

    public void open(View view) {
        Class<?> screen;
        switch (view.getId()) {
            case R.id.menuwatchads: screen = Watchads.class; break;
            case R.id.menuscratchcard: screen = Scartch_Card.class; break;
            case R.id.menuscratchgame: screen = Scatch_game.class; break;
            case R.id.menusloat: screen = Sloat_Game.class; break;
            case R.id.menuspin: screen = Spin_play.class; break;
            case R.id.menutopuser: screen = Top_User_List.class; break;
            case R.id.menuwithdrow: screen = Withdrow.class; break;
            case R.id.menupayments: screen = Payment_History.class; break;
            // Any id not matched above falls here, and this branch is how the news button reaches
            // News_List.
            default: screen = News_List.class; break;
        }
        startActivity(new Intent(this, screen));
    }
}
