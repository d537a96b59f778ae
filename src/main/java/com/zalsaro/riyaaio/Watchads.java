/*
 * Watch-ads earning screen. Each tap on the watch button shows a points dialog and then an ad: an
 * AdColony interstitial if one is cached, otherwise a StartApp ad. A 30-second countdown then
 * credits the point rate locally and adds one to the watch count. At 10 watches, updateButtons
 * swaps the watch button for a bonus button; collecting the bonus resets the count, reports
 * "watchads_timer" to the server and submits the dollar bonus 40 seconds later. fetchUserStatus
 * runs on create and after each accepted submit; it reads the balance and the server's timer
 * status and locks the screen behind a waiting dialog unless that status is "Claim". The
 * PrefsStore session holds points, count and credentials shared with BonusAdListener and
 * BonusTimer.
 */
package com.zalsaro.riyaaio;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAdOptions;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.startapp.sdk.adsbase.Ad;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;
import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/////this class determines the task Watch ads and earn points


public class Watchads extends AppCompatActivity {
    Toolbar toolbar;
    TextView coinView,usdView;
    /**
     * Shows the local watch count out of 10, for example "7/10".
     */
    TextView watchCountView;
    /**
     * Local store for points, watch count, rates, country and credentials; its values feed both
     * the views and every request body.
     */
    PrefsStore session;
    AppConfig config;
    /**
     * Package-visible so that BonusAdListener and BonusTimer can lock and unlock it around a
     * countdown.
     */
    LinearLayout watchAdsLayout;
    private LinearLayout getBonusLayout;
    /**
     * Set by adColonyListener when a request fills; startBonusTimer and startPointTimer show it
     * when it is non-null and otherwise fall back to StartApp.
     */
    private AdColonyInterstitial adColonyAd;
    private AdColonyInterstitialListener adColonyListener;
    private AdColonyAdOptions adColonyOptions;
    /**
     * Shared with BonusTimer, which reloads and shows it after its countdown.
     */
    StartAppAd startAppAd ;
    /**
     * Holds the running countdown so that the waiting dialog's close button can cancel it;
     * BonusAdListener also stores its BonusTimer here.
     */
    CountDownTimer countDownTimer;

    /**
     * Shows exactly one of the two buttons: a count of 10 or more shows the bonus button, and
     * anything lower shows the watch button. For example, a count of 10 shows the bonus button and
     * a count of 9 shows the watch button. It runs on create, after each credited watch, and when
     * a failed bonus submit restores the count.
     */
    final void updateButtons() {
        if (session.getWatchAds() >= 10) {
            getBonusLayout.setVisibility(View.VISIBLE);
            watchAdsLayout.setVisibility(View.GONE);

        } else {
            getBonusLayout.setVisibility(View.GONE);
            watchAdsLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens the bonus dialog, whose collect button starts the bonus flow in startBonusTimer.
     */
    public void getbonus(View view) {
        showDollarDialog();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Called before StartAppSDK.init below, so entering this screen shows no StartApp splash.
        StartAppAd.disableSplash();
        setContentView(R.layout.activity_watchads);
        session = new PrefsStore(this);
        config = new AppConfig();
        //// toolbar
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // requireNonNull fails fast if the theme supplies no action bar.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        

        getBonusLayout = findViewById(R.id.getbonus);
        watchAdsLayout = findViewById(R.id.watchads);

        watchCountView = findViewById(R.id.tv_watchcount);
        // Drawn from the local count, before any server data arrives.
        watchCountView.setText(String.valueOf(session.getWatchAds()) + "/10");
        String country = session.getCountry();
        // For this one country a blocking notice appears, whose buttons either open the saved
        // contact link or close the screen.
        if (country.equals("Bangladesh")) {
            showNotice("\u09ad\u09bf\u09a1\u09bf\u0993 \u098f\u09b0 \u0995\u09be\u099c \u09ac\u09be\u0982\u09b2\u09be\u09a6\u09c7\u09b6 \u09a5\u09c7\u0995\u09c7 \u09b8\u09ae\u09cd\u09aa\u09c1\u09b0\u09cd\u09a3 \u0995\u09b0\u09be \u09af\u09be\u09ac\u09c7 \u09a8\u09be \u0964 \u0995\u09bf \u09ad\u09be\u09ac\u09c7 \u0995\u09be\u099c \u0995\u09b0\u09ac\u09c7\u09a8 \u099c\u09be\u09a8\u09a4\u09c7 \u0986\u09ae\u09be\u09a6\u09c7\u09b0 \u099f\u09c7\u09b2\u09bf\u0997\u09cd\u09b0\u09be\u09ae \u099a\u09cd\u09af\u09be\u09a8\u09c7\u09b2\u09c7 \u099c\u09df\u09c7\u09a8 \u0995\u09b0\u09c1\u09a8 \u0964");
        }
        coinView = findViewById(R.id.coinid);
        usdView = findViewById(R.id.usdid);
        // The local point total; the dollar balance in usdView is filled in later by
        // fetchUserStatus.
        coinView.setText(String.valueOf(session.getPoints()));
        // This server check may lock the watch button and cover the screen with a waiting dialog.
        fetchUserStatus();
        // AdColony is configured here with the app and zone IDs, before onResume, which always
        // runs after onCreate, requests an interstitial for the same zone.
        AdColony.configure(this, config.adColonyAppId, config.adColonyZoneId);
        /////AdColony interstitial listener ///////
        adColonyListener = new AdColonyInterstitialListener() {
            @Override
            public void onRequestFilled(AdColonyInterstitial ad) {

                // Only the filled callback is overridden, so a request that does not fill leaves
                // adColonyAd as it was.
                adColonyAd = ad;
            }
        };
        ////////////startapp ads here////
        StartAppSDK.init(this, "204836528", true);
        // Created after SDK init; the loadAd and showAd calls that follow show an ad on entry.
        startAppAd = new StartAppAd(this);
        startAppAd.loadAd();
        startAppAd.showAd();
        /////startapp ads end //////
        updateButtons();
    }


    //////click on back button
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        if (id == android.R.id.home) {

            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // request a new interstitial when none is loaded or the loaded one expired
        if (adColonyAd == null || adColonyAd.isExpired()) {
            AdColony.requestInterstitial(config.adColonyZoneId, adColonyListener, adColonyOptions);
        }

    }


    /**
     * Shows a StartApp ad, then a full-screen, non-cancelable dialog announcing the bonus amount
     * from getWatchAdsBonus; the collect button is the only way out, and it starts the bonus flow.
     */
    protected void showDollarDialog() {
        startAppAd.loadAd();
        startAppAd.showAd();
        final Dialog dialog = new Dialog(this);
        ///////alert dollar dialog here //////
        dialog.setContentView(R.layout.dialogue_for_dollar);
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        dialog.getWindow().getAttributes().windowAnimations = R.style.Don_to_up;
        TextView winCoinview = dialog.findViewById(R.id.wincointext);
        winCoinview.setText("Congratulation \n you win " + session.getWatchAdsBonus() + " Dollar !");
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.findViewById(R.id.collectid).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                startBonusTimer();
            }
        });

        dialog.setCancelable(false);
        dialog.show();

    }

    /**
     * Posts the email and password hash to userDataUrl. When "error" is false it shows the "bdt"
     * balance and reads "watchads_timer": "Claim" unlocks the watch button, and any other value
     * locks it and shows a non-cancelable dialog with that value plus " Left", whose close button
     * ends the activity. Network errors and responses with "error" true change nothing.
     */
    public void fetchUserStatus() {
        Request<String> request = new StringRequest(Request.Method.POST, config.userDataUrl,
                new Response.Listener<String>() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject obj = new JSONObject(response);
                            // getBoolean throws JSONException if "error" is absent; the catch
                            // below only logs it.
                            if (!obj.getBoolean("error")) {

                                usdView.setText(obj.getString("bdt"));
                                String timerStatus = obj.getString("watchads_timer");

                                // Exact match; any other text, such as a remaining time, is
                                // treated as still waiting.
                                if (timerStatus.equals("Claim")) {
                                    watchAdsLayout.setClickable(true);
                                } else {
                                    watchAdsLayout.setClickable(false);
                                    final Dialog dialog = new Dialog(Watchads.this);
                                    dialog.setContentView(R.layout.waiter_layout);
                                    dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                                    dialog.getWindow().getAttributes().windowAnimations = R.style.Don_to_up;
                                    TextView timerView = dialog.findViewById(R.id.timer);
                                    timerView.setText(obj.getString("watchads_timer") + " Left");
                                    dialog.getWindow().setBackgroundDrawable(
                                            new ColorDrawable(Color.TRANSPARENT));
                                    dialog.findViewById(R.id.closid).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                            finish();
                                            // finish() only schedules the end of the activity, so
                                            // the timer is cancelled here to stop a running
                                            // countdown before its onFinish can credit anything.
                                            if (countDownTimer != null) {
                                                countDownTimer.cancel();
                                                countDownTimer = null;
                                            }
                                        }

                                    });
                                    dialog.setCancelable(false);
                                    dialog.show();
                                }


                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {

                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> parms = new HashMap<String, String>();
                parms.put("email", session.getEmail());
                parms.put("password", session.getHash());
                return parms;
            }
        };
        // A new queue per call, as in submitPoints.
        RequestQueue queue = Volley.newRequestQueue(this);
        request.setRetryPolicy(new DefaultRetryPolicy(50000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(request);
    }


    /**
     * Zeroes the watch count, reports "watchads_timer" with "00" points, hides the bonus button,
     * and after 40 seconds submits the bonus amount under "watcgads_bonus". With an AdColony ad
     * cached, these steps run right after showing it; otherwise they run from the StartApp ad's
     * adDisplayed callback, and they never happen if that ad is not displayed.
     */
    protected void startBonusTimer() {
        if (adColonyAd != null) {
            adColonyAd.show();
            getBonusLayout.setClickable(false);
            // addWatchAds takes a delta, so adding the negated count sets it to zero; for example,
            // a count of 10 gets -10 added and ends at 0.
            session.addWatchAds(-session.getWatchAds());
            submitPoints("00", "watchads_timer");
            getBonusLayout.setVisibility(View.GONE);
            // onTick is empty; only the end of the 40 seconds matters.
            countDownTimer = new CountDownTimer(40000, 1000) {

                public void onTick(long millisUntilFinished) {

                }

                public void onFinish() {
                    // The way string is compared literally in submitPoints' error handler, which
                    // restores the count if this submit fails.
                    submitPoints(session.getWatchAdsBonus(), "watcgads_bonus");
                    startAppAd.loadAd();
                    startAppAd.showAd();
                }
            }.start();

        } else {
            startAppAd.loadAd();
            startAppAd.showAd(new AdDisplayListener() {

                @Override
                public void adHidden(Ad ad) {
                }

                @Override
                public void adDisplayed(Ad ad) {
                    // These are the same steps as the AdColony branch, run only once the StartApp
                    // ad actually appears.
                    getBonusLayout.setClickable(false);
                    session.addWatchAds(-session.getWatchAds());
                    submitPoints("00", "watchads_timer");
                    getBonusLayout.setVisibility(View.GONE);
                    countDownTimer = new CountDownTimer(40000, 1000) {

                        public void onTick(long millisUntilFinished) {

                        }

                        public void onFinish() {
                            submitPoints(session.getWatchAdsBonus(), "watcgads_bonus");
                            startAppAd.loadAd();
                            startAppAd.showAd();
                        }
                    }.start();
                }

                @Override
                public void adClicked(Ad ad) {
                }

                // When the ad is not displayed nothing is reset, so the bonus button stays visible
                // and clickable for another try.
                @Override
                public void adNotDisplayed(Ad ad) {
                }

            });
        }
    }

    /*
    /// watch button listener for earning points
     */
    public void watchads(View view) {
        // The rate is read from PrefsStore as a string and passed through to the countdown, which
        // parses it as an int.
        String point = session.getWatchAdsRate();
        showPointDialog(point);
    }


    /**
     * Credits points after a 30-second countdown shown on the watch label. With an AdColony ad
     * cached, it shows that ad and runs the countdown inline; otherwise BonusAdListener starts an
     * equivalent BonusTimer once the StartApp ad appears. For example, with a rate of "5", 100
     * points and a count of 3, after 30 seconds there are 105 points, the label reads "Watch Ads"
     * and the count shows "4/10".
     */
    protected void startPointTimer(final String points) {
        final TextView label = findViewById(R.id.tv_watchads);
        if (adColonyAd != null) {

            adColonyAd.show();
            // Locked so that a second tap cannot start an overlapping countdown before onFinish
            // unlocks it.
            watchAdsLayout.setClickable(false);
            countDownTimer = new CountDownTimer(30000, 1000) {
                public void onTick(long millisUntilFinished) {

                    // Integer division shows whole seconds, so 29999 ms reads as 29.
                    label.setText("" + millisUntilFinished / 1000);
                }

                public void onFinish() {
                    watchAdsLayout.setClickable(true);
                    label.setText("Watch Ads");
                    // The rate string must parse as an int, or parseInt throws and nothing after
                    // it runs.
                    session.addPoints(Integer.parseInt(points));
                    coinView.setText(String.valueOf(session.getPoints()));
                    // Each completed countdown adds exactly one watch; updateButtons then switches
                    // to the bonus button once the count reaches 10.
                    session.addWatchAds(1);
                    watchCountView.setText(String.valueOf(session.getWatchAds()) + "/10");
                    updateButtons();
                    startAppAd.loadAd();
                    startAppAd.showAd();

                }

            }.start();

        } else {
            startAppAd.loadAd();
            startAppAd.showAd(new BonusAdListener(this, label, points));
        }
    }

    /**
     * Shows a StartApp ad and a non-cancelable full-screen dialog with the points on offer;
     * collecting dismisses it and starts the countdown for those same points.
     */
    protected void showPointDialog(final String points) {
        startAppAd.loadAd();
        startAppAd.showAd();
        final Dialog dialog = new Dialog(this);
        ///////alert point dialog here //////
        dialog.setContentView(R.layout.dialogue_for_point);
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        dialog.getWindow().getAttributes().windowAnimations = R.style.Don_to_up;
        TextView winCoinView = dialog.findViewById(R.id.wincointext);
        winCoinView.setText("Congratulation \n you win  " + points + " Point !");
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.findViewById(R.id.collectid).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();

                startPointTimer(points);

            }

        });

        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Posts the email, points, way, country, the FCM app ID from AppConfig and the password hash
     * to rateUpdateUrl. A response with "error" false triggers fetchUserStatus so the balance and
     * timer state are re-read; a response with "error" true is ignored.
     */
    private void submitPoints(final String points, final String way) {

        Request<String> request = new StringRequest(Request.Method.POST, config.rateUpdateUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject obj = new JSONObject(response);

                            if (!obj.getBoolean("error")) {
                                fetchUserStatus();   ///refetch user status
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // The bonus did not reach the server: offer it again.
                        if (way.equals("watcgads_bonus")) {
                            // Adding 10 brings the count, which startBonusTimer zeroed, back to at
                            // least 10, so updateButtons shows the bonus button again; a failed
                            // "watchads_timer" submit only shows the toast.
                            session.addWatchAds(10);
                            updateButtons();
                        }
                        Toast.makeText(Watchads.this, "" + volleyError, Toast.LENGTH_SHORT).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> parms = new HashMap<String, String>();
                parms.put("email", session.getEmail());
                parms.put("points", points);
                parms.put("way", way);
                parms.put("locationa", session.getCountry());
                parms.put("FCM_APP_ID", config.fcmAppId);
                parms.put("password", session.getHash());
                return parms;
            }
        };

        RequestQueue queue = Volley.newRequestQueue(this);
        request.setRetryPolicy(new DefaultRetryPolicy(50000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(request);
    }

    /**
     * Non-cancelable alert: "Contact Us" opens the link saved in PrefsStore, and "Not Now" closes
     * this screen, so the user cannot stay here without choosing one.
     */
    public void showNotice(String message){
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
        alertBuilder.setIcon(R.drawable.bell_ic);
        alertBuilder.setMessage(" " + message);
        alertBuilder.setTitle("  Notice !");
        alertBuilder.setCancelable(false);
        alertBuilder.setPositiveButton("Contact Us", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent i = new Intent();
                i.setAction(Intent.ACTION_VIEW);
                i.addCategory(Intent.CATEGORY_BROWSABLE);
                String url = session.getTelegram();
                // Uri.parse does not validate the link; if no app can handle the intent,
                // startActivity throws ActivityNotFoundException.
                i.setData(Uri.parse(url));
                startActivity(i);

            }
        });
        alertBuilder.setNegativeButton("Not Now", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Declining closes the activity once the dialog is dismissed.
                finish();
            }

        });
        alertBuilder.show();
    }
}
