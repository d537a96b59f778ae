/*
 * Runs a repeatable scratch game that is gated by the server and paid through interstitial ads.
 * onCreate sets up the StartApp, AppLovin and Unity SDKs, shows a loader, calls fetchGameStatus
 * and preloads an AppLovin interstitial into appLovinAd. fetchGameStatus shows the game layout
 * only when the server's "scart" value is "Claim". When the scratch layer is revealed, a 10 s
 * spinner of random 0–11 numbers runs, and its last number is offered in showWinDialog. At a local
 * count of 14 or more, a bonus dialog is shown instead. Claiming plays the stored ad, and only its
 * display callback posts points and updates the count kept in PrefsStore. adTimer is shared by the
 * spinner and the bonus payout and is cancelled on back or when the ad is hidden.
 */
package com.zalsaro.riyaaio;

import android.app.Dialog;
import android.app.ProgressDialog;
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

import com.applovin.adview.AppLovinAdView;
import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;
import com.cooltechworks.views.ScratchTextView;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class Scatch_game extends AppCompatActivity {
    ScratchTextView scratchView;
    ProgressDialog loadingDialog;
    PrefsStore userPrefs;
    TextView pointsText,scratchText;
    Dialog winDialog,bonusDialog;
    TextView winText,timerText;
    CircularProgressBar progressBar;
    TextView progressText;
    LinearLayout gameLayout;
    CountDownTimer adTimer;
    private StartAppAd startAppAd;
    AppConfig appConfig;

    public Scatch_game() {
        new UnityAdsListener();
    }

    /**
     * Set by the preload in onCreate; it stays null until adReceived runs.
     */
    private AppLovinAd appLovinAd;

    /**
     * Plays the preloaded interstitial for the bonus. The payout logic lives in its display
     * listener, so nothing is paid if the ad never displays.
     */
    private void showAppLovinAd() {

        AppLovinInterstitialAdDialog interstitialAdDialog = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(this), this);


        interstitialAdDialog.showAndRender(appLovinAd);

        interstitialAdDialog.setAdDisplayListener(new AppLovinAdDisplayListener() {
            @Override
            public void adDisplayed(AppLovinAd appLovinAd) {
                loadingDialog.dismiss();
                bonusDialog.dismiss();
                // Adding the negative of the current count resets it to zero; for example, 14 plus
                // -14 gives 0.
                userPrefs.addScratchCount(-userPrefs.getScratchCount());
                Toast.makeText(Scatch_game.this, "এডে কিলিক করে এপ্সটি ইনিস্টাল করুন।", Toast.LENGTH_LONG).show();
                // Posts 0 points right away under "scart_55coin". The 55-point post follows only
                // if 120,000 ms (two minutes) pass without the timer being cancelled; its ticks
                // are ignored.
                submitPoints("0","scart_55coin");
                adTimer = new CountDownTimer(120000,1000) {
                    @Override
                    public void onTick(long l) {

                    }

                    @Override
                    public void onFinish() {
                        submitPoints("55","scart_55coin");
                    }
                }.start();

            }

            @Override
            public void adHidden(AppLovinAd appLovinAd) {
                // Hiding the ad finishes the activity and cancels the pending 55-point post if two
                // minutes have not yet passed.
                finish();
                if (adTimer!=null)
                {
                    adTimer.cancel();
                    adTimer=null;
                }
            }
        });
    }

    /**
     * Takes a View so it fits the form of a layout onClick handler; reveal uncovers the whole
     * scratch layer.
     */
    public void buttonid(View view) {
        scratchView.reveal();

    }

    public void buttonid2(View view) {
        scratchView.resetPivot();


    }

    @Override
    public void onBackPressed() {


        // Stops either the number spinner or the pending bonus payout so neither runs after
        // leaving.
        if (adTimer!=null)
        {
            adTimer.cancel();
            adTimer=null;
        }
        // Gives the StartApp SDK its back-press hook before the activity finishes.
        StartAppAd.onBackPressed(this);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The SDK is initialized before the StartAppAd below is constructed; the splash ad is then
        // disabled.
        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true);
        StartAppAd.disableSplash();
        setContentView(R.layout.activity_scatch_game);
        userPrefs=new PrefsStore(this);
        appConfig=new AppConfig();
        progressBar=findViewById(R.id.circularProgressBar);
        // A maximum of 50 matches the spinner: 10,000 ms / 200 ms per tick is 50 steps, and onTick
        // shows l/200 counting down.
        progressBar.setProgressMax(50f);
        progressText=findViewById(R.id.circletextic);
        loadingDialog=new ProgressDialog(this,R.style.Theme_MyDialog);
        loadingDialog.setCancelable(false);
        loadingDialog.setMessage("Loading...");
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.show();
        // Asynchronous; Volley delivers on the main thread after onCreate returns, so the views
        // assigned below exist when the listener runs.
        fetchGameStatus();
        pointsText=findViewById(R.id.btvx);
        scratchText=findViewById(R.id.scatchtxt);
        winText=findViewById(R.id.wintxt);
        timerText=findViewById(R.id.timer);
        AppLovinAdView adView=findViewById(R.id.applovin_banner);
        adView.loadNextAd();
        startAppAd = new StartAppAd(this);
        startAppAd.showAd();
        gameLayout=findViewById(R.id.gameid);
        // Both dialogs are built once and reused; showWinDialog rebinds their buttons each time.
        winDialog=new Dialog(this);
        winDialog.setContentView(R.layout.win_layout);
        bonusDialog=new Dialog(this);
        bonusDialog.setContentView(R.layout.bonus_layout);
        // A failed load leaves appLovinAd null for the later claim.
        AppLovinSdk.getInstance( this ).getAdService().loadNextAd( AppLovinAdSize.INTERSTITIAL, new AppLovinAdLoadListener() {

            @Override
            public void adReceived(AppLovinAd ad) {


                appLovinAd = ad;
            }

            @Override
            public void failedToReceiveAd(int errorCode) {

            }

        });
        UnityAds.initialize(this,appConfig.unityGameId);
        // The count comes from PrefsStore and is shown out of 15.
        scratchText.setText("Scratch :"+userPrefs.getScratchCount()+"/15");
        scratchView = findViewById(R.id.text);
        scratchView.setRevealListener(new ScratchTextView.IRevealListener() {
            @Override
            public void onRevealed(ScratchTextView sctv) {
                scratchView.setText("");
                // Spin random numbers for ten seconds, then offer the last one as the win
                adTimer = new CountDownTimer(10000,200) {
                    @Override
                    public void onTick(long l) {
                        // A new Random is made on each tick; nextInt(12) gives 0 to 11.
                        Random winRandom = new Random();
                            int winNumber = winRandom.nextInt(12);

                        winText.setText(String.valueOf(winNumber));
                        // l is the milliseconds left; for example, 6400 / 200 gives 32 through
                        // long division.
                        progressText.setText(""+l/200);
                        progressBar.setProgress(l/200);

                    }

                    @Override
                    public void onFinish() {
                        // The win is whatever the last tick left in winText; if that shows "7",
                        // showWinDialog("7") runs.
                        showWinDialog(""+winText.getText());

                    }
                }.start();



            }

            @Override
            public void onRevealPercentChangedListener(ScratchTextView sctv, float endpercent) {

            }
        });

    }
    /**
     * Posts the stored credentials to userDataUrl. A false "error" fills the points from "poin"
     * and decides from "scart" whether the game is shown; a true "error" toasts "message".
     */
    public  void fetchGameStatus()
    {

        Request<String>  userRequest = new StringRequest(Request.Method.POST, appConfig.userDataUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // Dismissed first so the loader closes even when parsing fails.
                    loadingDialog.dismiss();
                    JSONObject jsonObject = new JSONObject(response);
                    if (!jsonObject.getBoolean("error")) {

                        pointsText.setText(jsonObject.getString("poin"));
                        // "Claim" unlocks the game; any other string is shown in timerText and the
                        // game layout is removed from view.
                        if (jsonObject.getString("scart").equals("Claim"))
                        {
                            timerText.setText("Play Scratch Game");
                            gameLayout.setVisibility(View.VISIBLE);


                        }
                        else
                        {
                            timerText.setText(jsonObject.getString("scart"));

                            gameLayout.setVisibility(View.GONE);
                        }



                    } else {

                        Toast.makeText(Scatch_game.this, "" + jsonObject.getString("message"), Toast.LENGTH_LONG).show();

                    }


                } catch (JSONException e) {
                    e.printStackTrace();

                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Calls itself on every Volley error, with no count or delay, so the loader stays
                // up until a reply arrives.
                fetchGameStatus();

            }
        }) {

            @Override
            protected Map<String, String> getParams() {

                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("email", userPrefs.getEmail());
                hashMap.put("password", userPrefs.getHash());

                return hashMap;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        userRequest.setRetryPolicy(new DefaultRetryPolicy(50000, 1, 1.0f));
        requestQueue.add(userRequest);
    }
    /**
     * Only the finish callback acts, and it finishes the activity.
     */
    private class UnityAdsListener implements IUnityAdsListener {

        @Override
        public void onUnityAdsReady(String s) {
        }

        @Override
        public void onUnityAdsStart(String s) {
        }

        @Override
        public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
            finish();

        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
        }
    }

    /**
     * Plays the preloaded interstitial for a normal win. The amount is posted only in adDisplayed,
     * so a missing or failed ad pays nothing.
     */
    private void claimAppLovinReward(final String amount) {

        AppLovinInterstitialAdDialog interstitialAdDialog = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(this), this);


        interstitialAdDialog.showAndRender(appLovinAd);


        interstitialAdDialog.setAdDisplayListener(new AppLovinAdDisplayListener() {
            @Override
            public void adDisplayed(AppLovinAd appLovinAd) {
                        loadingDialog.dismiss();
                        winDialog.dismiss();
                        submitPoints(amount,"scart");
                        // Raises the local scratch count by one toward the bonus threshold in
                        // showWinDialog.
                        userPrefs.addScratchCount(+1);




                       }

            @Override
            public void adHidden(AppLovinAd appLovinAd) {
                // Finishes the activity, then shows a StartApp ad.
                finish();

                startAppAd.showAd();
            }
        });

    }
    /**
     * Posts a reward to rateUpdateUrl. On success it calls fetchGameStatus again so the points and
     * availability refresh; network errors are ignored.
     */
    private void submitPoints(final String amount, final String type) {
        Request<String>  request = new StringRequest(Request.Method.POST, appConfig.rateUpdateUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    loadingDialog.dismiss();
                    JSONObject jsonObject = new JSONObject(response);
                    if (!jsonObject.getBoolean("error")) {
                        fetchGameStatus();


                    }


                } catch (JSONException e) {
                    e.printStackTrace();

                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {

            @Override
            protected Map<String, String> getParams() {

                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("email", userPrefs.getEmail());
                hashMap.put("points", amount);
                hashMap.put("way", type);
                hashMap.put("locationa", userPrefs.getCountry());
                hashMap.put("FCM_APP_ID", appConfig.fcmAppId);
                hashMap.put("password", userPrefs.getHash());

                return hashMap;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        request.setRetryPolicy(new DefaultRetryPolicy(50000, 1, 1.0f));
        requestQueue.add(request);
    }

    /**
     * Refreshes the counter text first. A count of 14 or more opens the bonus dialog; for example,
     * 13 still gets the normal win dialog.
     */
    public void showWinDialog(final String amount) {
        scratchText.setText("Scratch :"+userPrefs.getScratchCount()+"/15");
        if (userPrefs.getScratchCount()>=14)
        {
            bonusDialog.getWindow().getAttributes().windowAnimations = R.style.DialogTheme2;

            bonusDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            bonusDialog.findViewById(R.id.getcoonid).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The loader is shown after starting the ad. The 10 s timer closes it if
                    // adDisplayed has not already done so.
                    showAppLovinAd();
                    loadingDialog.show();
                    new CountDownTimer(10000,1000) {
                        @Override
                        public void onTick(long l) {

                        }

                        @Override
                        public void onFinish() {
                            loadingDialog.dismiss();

                        }
                    }.start();

                }
            });
            bonusDialog.findViewById(R.id.closid).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Closing only dismisses the dialog; the activity and count are left
                    // unchanged.
                    bonusDialog.dismiss();


                }
            });
            // Not cancelable, so the user must pick one of the two buttons.
            bonusDialog.setCancelable(false);
            bonusDialog.show();
        }
        else
        {
            winDialog.getWindow().getAttributes().windowAnimations = R.style.DialogTheme2;

            winDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            Button getbutton=winDialog.findViewById(R.id.getcoonid);
            TextView text=winDialog.findViewById(R.id.winetx);
            // The amount is the spinner's final text; "7" reads "You are win 7 Coin".
            text.setText("You are win "+amount+" Coin");
            getbutton.setText("Get "+amount+" Coin");

            winDialog.findViewById(R.id.getcoonid).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The reward is posted from the ad's display callback, not here.
                    claimAppLovinReward(amount);
                    loadingDialog.show();
                    new CountDownTimer(10000,1000) {
                        @Override
                        public void onTick(long l) {

                        }

                        @Override
                        public void onFinish() {
                            loadingDialog.dismiss();

                        }
                    }.start();
                }
            });
            winDialog.findViewById(R.id.closid).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    winDialog.dismiss();


                }
            });
            winDialog.setCancelable(false);
            winDialog.show();
        }

    }
}
