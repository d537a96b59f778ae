/*
 * Runs a three-reel slot screen that pays out through ads and server calls. A play press spins all
 * reels while the locally saved counter is at most 90; otherwise it opens a bonus dialog. Each
 * reel calls onSpinFinished, and the third call grades the result, stores the win in PrefsStore
 * and shows an AppLovin interstitial. When that ad closes, a 20 s countdown locks the button and
 * then calls claimPoints and adds 10 to the counter. A successful claim triggers loadPoints, which
 * refreshes the points text and the play button from the server. The tik counter, the single
 * countDownTimer field, progressDialog and the preloaded appLovinAd are shared by these flows.
 */
package com.zalsaro.riyaaio;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;
import com.facebook.ads.InterstitialAd;
import com.zalsaro.riyaaio.ImageViewScrooling.ScrollEventListener;
import com.zalsaro.riyaaio.ImageViewScrooling.image_view_scrolling;
import com.startapp.sdk.adsbase.StartAppSDK;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class Sloat_Game extends AppCompatActivity implements ScrollEventListener {
    PrefsStore appHelper;
    image_view_scrolling i1, i2, i3;
    ProgressDialog progressDialog;
    private InterstitialAd facebookInterstitial;
    /**
     * Set asynchronously by the load listener in onCreate, and stays null if the load fails or has
     * not finished.
     */
    private AppLovinAd appLovinAd;
    TextView balance, points, jackpot;
    private com.startapp.sdk.adsbase.StartAppAd startAppAd;
    private com.facebook.ads.AdView bannerView;
    AppConfig api;
    Dialog dialog;
    Button playbutton;
    /**
     * Counts reel completions within one play: 0, 1, then evaluation on the third call.
     */
    int tik = 0;
    /**
     * Holds only the most recently started timer. Starting a new one replaces the reference, and
     * back press or closing the bonus ad cancels whatever it holds at that moment.
     */
    CountDownTimer countDownTimer;


    /**
     * Shows the preloaded interstitial for a graded spin. The payout happens in adHidden, not when
     * the spin ends.
     */
    private void showSpinAd() {
        AppLovinInterstitialAdDialog interstitialAdDialog = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(this), this);

        interstitialAdDialog.showAndRender(appLovinAd);
        interstitialAdDialog.setAdDisplayListener(new AppLovinAdDisplayListener() {

            @Override
            public void adDisplayed(AppLovinAd appLovinAd) {


                // Clears the progress dialog that onSpinFinished showed right after calling this
                // method.
                progressDialog.dismiss();


            }

            @Override
            public void adHidden(AppLovinAd appLovinAd) {
                // The button stays unclickable for 20 s. onTick shows whole seconds left, for
                // example l = 13400 gives "Remaining : 13".
                playbutton.setClickable(false);
                countDownTimer = new CountDownTimer(20000, 1000) {

                    @Override
                    public void onTick(long l) {
                        playbutton.setText("Remaining : " + l / 1000);


                    }

                    @Override
                    public void onFinish() {
                        playbutton.setClickable(true);

                        playbutton.setText("play Game");
                        progressDialog.dismiss();
                        // Sends the value onSpinFinished stored ("10", "5" or "3") with way
                        // "sloat".
                        claimPoints(appHelper.getSpinWin(), "sloat");
                        // The counter rises before the server answers, for example from 40 to 50.
                        // If the claim fails, claimPoints' error listener subtracts the 10 again,
                        // back to 40.
                        appHelper.addSavedSlots(10);
                        balance.setText(String.valueOf(appHelper.getSavedSlots()));
                        startAppAd.showAd();

                    }

                }.start();
            }
        });
    }

    /**
     * Used when the counter is above 90. Displaying the ad zeroes the counter, and a 55 claim is
     * sent only if the ad stays open for the full 120 s.
     */
    private void showBonusAd() {
        AppLovinInterstitialAdDialog interstitialAdDialog = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(this), this);

        interstitialAdDialog.showAndRender(appLovinAd);
        interstitialAdDialog.setAdDisplayListener(new AppLovinAdDisplayListener() {

            @Override
            public void adDisplayed(AppLovinAd appLovinAd) {


                progressDialog.dismiss();

                dialog.dismiss();
                // Adds the negative of the current value, for example 95 + (-95) = 0, which makes
                // the 90 threshold pass again.
                appHelper.addSavedSlots(-appHelper.getSavedSlots());

                Toast.makeText(Sloat_Game.this, "\u098f\u09a1\u09c7 \u0995\u09bf\u09b2\u09bf\u0995 \u0995\u09b0\u09c7 \u098f\u09aa\u09cd\u09b8\u099f\u09bf \u0987\u09a8\u09bf\u09b8\u09cd\u099f\u09be\u09b2 \u0995\u09b0\u09c1\u09a8\u0964", Toast.LENGTH_LONG).show();


                // A "0" claim is posted immediately with way "sloat55coin". The timer below posts
                // "55" under the same way.
                claimPoints("0", "sloat55coin");

                countDownTimer = new CountDownTimer(120000, 1000) {

                    @Override
                    public void onTick(long l) {


                    }

                    @Override
                    public void onFinish() {

                        claimPoints("55", "sloat55coin");

                    }
                }.start();


            }

            @Override
            public void adHidden(AppLovinAd appLovinAd) {
                // Closing the ad ends the screen and cancels the 120 s timer. If the ad is closed
                // after 60 s, the "55" claim is never sent.
                finish();

                if (countDownTimer != null) {
                    countDownTimer.cancel();

                    countDownTimer = null;
                }

            }
        });
    }

    @Override
    public void onBackPressed() {
        finish();
        if (countDownTimer != null) {
            countDownTimer.cancel();

            countDownTimer = null;
        }

        com.startapp.sdk.adsbase.StartAppAd.onBackPressed(this);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true);
        com.startapp.sdk.adsbase.StartAppAd.disableSplash();
        setContentView(R.layout.activity_sloat__game);
        appHelper = new PrefsStore(this);
        api = new AppConfig();


        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
        playbutton = findViewById(R.id.play);
        i1 = findViewById(R.id.imageid1);
        i2 = findViewById(R.id.imageid2);
        i3 = findViewById(R.id.imageid3);
        points = findViewById(R.id.btxv);
        jackpot = findViewById(R.id.jackport);
        balance = findViewById(R.id.sloattext);
        // Shows the locally stored counter before any server data arrives.
        balance.setText(String.valueOf(appHelper.getSavedSlots()));
        Random random = new Random();
        // nextInt(999999) gives 0..999998, and adding 99999 makes the shown jackpot
        // 99999..1099997. The jackpot is display-only and used nowhere else here.
        int j = random.nextInt(999999);
        j += 99999;
        jackpot.setText(String.valueOf(j));
        progressDialog = new ProgressDialog(this, R.style.Theme_MyDialog);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading...");
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Stays up until loadPoints' response or error dismisses it.
        progressDialog.show();
        dialog = new Dialog(this);
        // The dialog is built once, and its button listeners are reattached each time it is
        // opened.
        dialog.setContentView(R.layout.bonus_layout);
        // A failed load is ignored, which leaves appLovinAd null.
        AppLovinSdk.getInstance(this).getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL, new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd ad) {
                appLovinAd = ad;
            }

            @Override
            public void failedToReceiveAd(int i) {
            }

        });
        startAppAd = new com.startapp.sdk.adsbase.StartAppAd(this);

        bannerView = new com.facebook.ads.AdView(this, api.bannerPlacementId, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(bannerView);
        bannerView.loadAd();


        // This activity listens to all three reels, so each play produces three onSpinFinished
        // calls.
        i1.setScrollEventListener(this);

        i2.setScrollEventListener(this);
        i3.setScrollEventListener(this);
        loadPoints();

        playbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starting from 0 with each claim adding 10, spins are allowed at 0, 10, …, 90,
                // which is ten spins. At 100 the bonus dialog opens instead.
                if (appHelper.getSavedSlots() <= 90) {

                    // The first argument falls in 0..6, and nextInt(51) + 5 makes the second fall
                    // in 5..55.
                    i1.spin(new Random().nextInt(7), new Random().nextInt(56 - 5) + 5);

                    i2.spin(new Random().nextInt(7), new Random().nextInt(56 - 5) + 5);

                    i3.spin(new Random().nextInt(7), new Random().nextInt(56 - 5) + 5);
                } else {

                    dialog.getWindow().getAttributes().windowAnimations = R.style.DialogTheme2;
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.findViewById(R.id.getcoonid).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // The progress dialog also gets a 10 s timer that dismisses it even if
                            // the ad never displays. This assignment replaces countDownTimer until
                            // adDisplayed assigns the 120 s timer.
                            showBonusAd();


                            progressDialog.show();

                            countDownTimer = new CountDownTimer(10000, 1000) {

                                @Override
                                public void onTick(long l) {


                                }

                                @Override
                                public void onFinish() {

                                    progressDialog.dismiss();

                                }
                            }.start();


                        }
                    });
                    dialog.findViewById(R.id.closid).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            dialog.dismiss();
                        }
                    });
                    dialog.setCancelable(false);
                    dialog.show();


                }
            }
        });
        // The interstitial is shown as soon as it finishes loading. Load errors are ignored.
        facebookInterstitial = new InterstitialAd(this, api.interstitialPlacementId);
        com.facebook.ads.InterstitialAdListener interstitialAdListener = new com.facebook.ads.InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(com.facebook.ads.Ad ad) {

            }

            @Override
            public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {

            }

            @Override
            public void onAdLoaded(com.facebook.ads.Ad ad) {
                facebookInterstitial.show();
            }

            @Override
            public void onAdClicked(com.facebook.ads.Ad ad) {

            }

            @Override
            public void onLoggingImpression(com.facebook.ads.Ad ad) {

            }
        };
        facebookInterstitial.loadAd(
                facebookInterstitial.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .withCacheFlags(com.facebook.ads.CacheFlag.ALL)
                        .build());

    }

    /**
     * Posts the stored email and hash to api.userDataUrl. "poin" fills the points text. A
     * "sloatgame" value of "Claim" enables the button; any other value is shown as the button
     * label and the button is disabled. A reply with "error" true changes nothing except
     * dismissing the dialog.
     */
    public void loadPoints() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, api.userDataUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            progressDialog.dismiss();
                            JSONObject jsonObject = new JSONObject(response);
                            if (!jsonObject.getBoolean("error")) {

                                points.setText(jsonObject.getString("poin"));
                                if (jsonObject.getString("sloatgame").equals("Claim")) {
                                    playbutton.setText("Play Game");
                                    playbutton.setClickable(true);

                                } else {
                                    playbutton.setText(jsonObject.getString("sloatgame"));
                                    playbutton.setClickable(false);
                                }


                                return;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        progressDialog.dismiss();
                        Toast.makeText(Sloat_Game.this, "" + volleyError, Toast.LENGTH_LONG).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("email", appHelper.getEmail());
                hashMap.put("password", appHelper.getHash());
                return hashMap;
            }
        };

        RequestQueue requestQueue = Volley.newRequestQueue(Sloat_Game.this);
        // The timeout is 50000 ms, with one retry at 100000 ms.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(50000, 1, 1.0f));
        requestQueue.add(stringRequest);
    }


    // Called once per reel; the result is evaluated when the third reel stops.
    @Override
    public void onSpinFinished(int value, int time) {
        // The first two calls only advance tik. The third call resets it to 0 and evaluates all
        // three reels.
        if (tik < 2) {
            tik += 1;
        } else {
            tik = 0;

            // Three equal reels pay "10". The third comparison is already implied by the first
            // two.
            if (i1.getValue() == i2.getValue() && i2.getValue() == i3.getValue() && i1.getValue() == i3.getValue()) {
                Toast.makeText(Sloat_Game.this, "you win big prize +10", Toast.LENGTH_LONG).show();
                appHelper.setSpinWin("10");
                showSpinAd();


                // Shown after the ad is requested. adDisplayed or this 1 s timer dismisses it,
                // whichever comes first.
                progressDialog.show();

                new CountDownTimer(1000, 1000) {

                    @Override
                    public void onTick(long l) {


                    }

                    @Override
                    public void onFinish() {

                        progressDialog.dismiss();


                    }
                }.start();


            } else {
                // Any equal pair pays "5", for example 2, 2, 5. No match, for example 1, 3, 6,
                // pays "3".
                if (i1.getValue() == i2.getValue() || i2.getValue() == i3.getValue() || i3.getValue() == i1.getValue()) {
                    appHelper.setSpinWin("5");
                    Toast.makeText(Sloat_Game.this, "you win small prize +5", Toast.LENGTH_LONG).show();
                    showSpinAd();


                    progressDialog.show();

                    new CountDownTimer(1000, 1000) {

                        @Override
                        public void onTick(long l) {


                        }

                        @Override
                        public void onFinish() {

                            progressDialog.dismiss();


                        }
                    }.start();

                } else {
                    appHelper.setSpinWin("3");
                    Toast.makeText(Sloat_Game.this, "you win low +3", Toast.LENGTH_LONG).show();
                    showSpinAd();


                    progressDialog.show();

                    new CountDownTimer(1000, 1000) {

                        @Override
                        public void onTick(long l) {


                        }

                        @Override
                        public void onFinish() {

                            progressDialog.dismiss();


                        }
                    }.start();
                }

            }

        }

    }


    /**
     * Inside this method, points refers to the String parameter, not the TextView field. The
     * anonymous classes capture points and way as effectively final values. A successful claim
     * re-runs loadPoints to refresh the screen.
     */
    private void claimPoints(String points, String way) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, api.rateUpdateUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    progressDialog.dismiss();
                    if (!new JSONObject(response).getBoolean("error")) {
                        // Refreshes the server point total and the play button state after the
                        // claim is recorded.
                        loadPoints();
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                progressDialog.dismiss();
                Toast.makeText(Sloat_Game.this, "" + volleyError, Toast.LENGTH_LONG).show();
                // The server did not record this spin's win: take back the 10 it added.
                if (way.equals("sloat")) {
                    appHelper.addSavedSlots(-10);
                    balance.setText(String.valueOf(appHelper.getSavedSlots()));
                }
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("email", appHelper.getEmail());
                hashMap.put("points", points);

                hashMap.put("way", way);
                hashMap.put("locationa", appHelper.getCountry());

                hashMap.put("FCM_APP_ID", api.fcmAppId);

                hashMap.put("password", appHelper.getHash());


                return hashMap;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        // Uses the same 50 s plus 100 s timeout schedule as the other requests.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(50000, 1, 1.0f));
        requestQueue.add(stringRequest);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }


}
