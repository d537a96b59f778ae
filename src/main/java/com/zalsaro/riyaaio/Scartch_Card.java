/*
 * Runs a one-time scratch card that pays a random number of points. onCreate shows a blocking
 * loader and starts fetchScratchStatus, which asks the server whether the card is available. It
 * also hides a random 0–79 value under the scratch layer. Once 90% of the card is scratched, that
 * value is added to the locally stored points and submitScratch posts a record. A Facebook
 * Audience Network interstitial is loaded in onCreate and shown as soon as it loads.
 * showInterstitialAd shows it again on back or up if it is still loaded and valid.
 */
package com.zalsaro.riyaaio;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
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

import com.cooltechworks.views.ScratchTextView;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.CacheFlag;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class Scartch_Card extends AppCompatActivity  {
    AppConfig appConfig;
    PrefsStore userPrefs;
    Toolbar toolbar;
    TextView coinText,usdText;
    /**
     * Set to 1 after the first payout so that later reveal-percent callbacks cannot pay again.
     */
    private int scratched=0;
    Random random;
    ProgressDialog loadingDialog;
    private InterstitialAd interstitialAd;
    /**
     * Does nothing unless the ad exists, has loaded and is not invalidated, so callers can call it
     * just before finishing without checks.
     */
    private void showInterstitialAd() {
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            if (interstitialAd.isAdInvalidated()) {
                return;
            }
            interstitialAd.show();
        }
    }
    @Override
    public void onBackPressed() {

        // Called before super.onBackPressed, which finishes the activity.
        showInterstitialAd();

        super.onBackPressed();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scartch__card);
        appConfig=new AppConfig();
        userPrefs=new PrefsStore(this);
        toolbar=findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Not cancelable; only the success or error listener of fetchScratchStatus dismisses it.
        loadingDialog=new ProgressDialog(this,R.style.Theme_MyDialog);
        loadingDialog.setCancelable(false);
        loadingDialog.setMessage("Loading...");
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.show();
        // When isNetworkConnected returns true, the notice dialog opens; both of its buttons
        // finish the activity.
        if (appConfig.isNetworkConnected(this))
        {
            showNoticeDialog("You`are using vpn or vps . Please disconnect your Virtual service .");

        }
        // The request is asynchronous, and Volley delivers results on the main thread after
        // onCreate returns, so coinText and usdText are assigned below before the listeners use
        // them.
        fetchScratchStatus();
        coinText=findViewById(R.id.coinid);
        usdText=findViewById(R.id.usdid);

        // Shows the points kept in PrefsStore, not a server value.
        coinText.setText(String.valueOf(userPrefs.getPoints()));
        AudienceNetworkAds.initialize(this);
        ScratchTextView scratchTextView = findViewById(R.id.winnumberid);
        random = new Random();
        // nextInt(80) yields 0 to 79 inclusive. It is drawn once per activity creation and is
        // final so the listener can capture it; if it is 37, the card shows 37 and pays 37.
        final int winNumber = random.nextInt(80);
        scratchTextView.setText(String.valueOf(winNumber));


        scratchTextView.setRevealListener(new ScratchTextView.IRevealListener() {
            @Override
            public void onRevealed(ScratchTextView sctv) {

                }

            @Override
            public void onRevealPercentChangedListener(ScratchTextView sctv, float endpercent) {
                // Award the hidden number only once, after 90% of the card is scratched
                if (endpercent>=0.9 && scratched==0)
                {
                    // After this, a later callback at 0.93 or 0.97 fails the scratched==0 test and
                    // is skipped.
                    scratched++;
                    showToast("Congratulation You Got "+winNumber);
                    // Points are added locally first, then the label is refreshed from the new
                    // total. submitScratch is passed the fixed string "00" as points and "scratch"
                    // as the way.
                    userPrefs.addPoints(winNumber);
                    coinText.setText(String.valueOf(userPrefs.getPoints()));
                    submitScratch("00","scratch");

                }

            }
        });
        AudienceNetworkAds.initialize(this);
        interstitialAd = new InterstitialAd(this, appConfig.interstitialPlacementId);
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // A load failure opens the notice dialog, whose buttons both close the activity.
                showNoticeDialog("Unable to load this Offer please try again after some time .");

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Shows the interstitial as soon as it loads, even while the user is scratching.
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };
        // Loading is asynchronous; the listener above receives onAdLoaded or onError.
        interstitialAd.loadAd(
                interstitialAd.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .withCacheFlags(CacheFlag.ALL)
                        .build());

    }




    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating anything, so the toolbar has no items; the up arrow is
        // still handled in onOptionsItemSelected.
        return true;
    }

    @Override
    protected void onDestroy() {
        if (interstitialAd != null) {
            // Releases the ad's resources before the activity is torn down.
            interstitialAd.destroy();
        }
        super.onDestroy();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId())
        {
            // The up arrow enabled in onCreate shows the ad and finishes; returning true consumes
            // the event.
            case android.R.id.home:
                showInterstitialAd();
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }

    /**
     * Posts the stored email and hash to userDataUrl. A JSON reply with a false "error" fills
     * usdText from "bdt" and decides from "scratch" whether the card may be played.
     */
    public  void fetchScratchStatus() {

        Request<String>  userRequest = new StringRequest(Request.Method.POST, appConfig.userDataUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {

                    // Dismissed before parsing, so the loader closes even when the reply is not
                    // valid JSON.
                    loadingDialog.dismiss();
                    JSONObject jsonObject = new JSONObject(response);
                    // When "error" is true, nothing follows except the dismissal above.
                    if (!jsonObject.getBoolean("error")) {
                        usdText.setText(jsonObject.getString("bdt"));
                        // "Claim" means the card is available. Any other string X is shown as "X
                        // Left" in a full-screen dialog that blocks the card.
                        if (!jsonObject.getString("scratch").equals("Claim"))
                        {
                            Dialog dialog=new Dialog(Scartch_Card.this);
                            dialog.setContentView(R.layout.waiter_layout);
                            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                            dialog.getWindow().getAttributes().windowAnimations = R.style.Don_to_up;
                            TextView timertext=dialog.findViewById(R.id.timer);
                            timertext.setText(jsonObject.getString("scratch")+" Left");
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            dialog.findViewById(R.id.closid).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    // Closing the wait dialog also finishes the activity and tries
                                    // to show the interstitial.
                                    dialog.dismiss();
                                    finish();
                                    showInterstitialAd();
                                }
                            });
                            // Not cancelable, so back cannot dismiss it and the close button is
                            // the only way out.
                            dialog.setCancelable(false);
                            dialog.show();
                        }

                    }


                } catch (JSONException e) {
                    // A malformed reply is only logged; the loader is already gone and the card
                    // stays usable.
                    e.printStackTrace();

                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network failure the loader closes and the error text is toasted; the card
                // set up in onCreate remains playable.
                loadingDialog.dismiss();
                showToast("" + error);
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
        // 50,000 ms timeout, one retry and a backoff multiplier of 1.0, so the retry also waits up
        // to 50 s.
        userRequest.setRetryPolicy(new DefaultRetryPolicy(50000, 1, 1.0f));
        requestQueue.add(userRequest);
    }


    public void showToast(String s) {
        // The "" + s concatenation turns a null into the text "null" rather than passing null to
        // makeText.
        Toast.makeText(this, "" + s, Toast.LENGTH_LONG).show();
    }
    /**
     * Posts a reward record to rateUpdateUrl. The reply's "error" flag is read but not acted on,
     * and network errors are ignored.
     */
    private void submitScratch(final String amount,final String type) {
        Request<String>  request = new StringRequest(Request.Method.POST, appConfig.rateUpdateUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    jsonObject.getBoolean("error");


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
     * Both buttons dismiss the dialog and finish the activity. Because it is cancelable, back or
     * an outside tap dismisses it without finishing.
     */
    public void showNoticeDialog(String subject) {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setIcon(R.drawable.bell_ic);
        alertDialogBuilder.setMessage(" " + subject);
        alertDialogBuilder.setTitle("  Notice !");
        alertDialogBuilder.setCancelable(true);
        alertDialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                finish();
            }
        });

        alertDialogBuilder.setNegativeButton("Not Now", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                finish();
            }
        });
        alertDialogBuilder.show();

    }
}
