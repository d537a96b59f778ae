/*
 * Runs the withdrawal screen. On creation it shows a blocking progress dialog, posts the stored
 * email and hash to userDataUrl to fill in the balance, and starts loading an Audience Network
 * interstitial that shows itself once loaded. The payment button handler checks that the account
 * number and amount are not empty. It then posts them, with the spinner's method, to
 * paymentRequestUrl and reports the server's message in a dialog. Both requests share one
 * ProgressDialog and one AlertDialog.Builder, and every response and error path dismisses the
 * progress dialog first. Back and the toolbar Up arrow both start Home_Menu.
 */
package com.zalsaro.riyaaio;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.CacheFlag;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class Withdrow extends AppCompatActivity implements  AdapterView.OnItemSelectedListener{

    private EditText paymentNumberInput,amountInput;
    ProgressDialog progressDialog;
    AppConfig config;
    /**
     * submitWithdrawal sends the entry at the selected index as the method. payment() checks only
     * the two text fields, so whatever selectedMethod holds is sent unchanged.
     */
    String [] paymentMethods = { "Select..", "Bkash", "Paypal", "Paytm", "Coinbase" };
    AlertDialog.Builder dialogBuilder;
    PrefsStore prefs ;
    TextView balanceView,noticeView;
    /**
     * This value stays until the spinner reports its first selection.
     */
    String selectedMethod = "Not Selected";
    Toolbar toolbar;

    /**
     * Kept in a field so onDestroy can release it.
     */
    private InterstitialAd interstitialAd;




    @Override
    public void onBackPressed() {

        // Home_Menu is started before super.onBackPressed() finishes this activity.
        Intent mainActivityIntent = new Intent(this,Home_Menu.class);
        startActivity(mainActivityIntent);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // interstitialAd is assigned late in onCreate, so it can still be null if the activity is
        // destroyed before that point.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.withdrow_activity);


        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // requireNonNull throws if no action bar exists after setSupportActionBar, and the next
        // line relies on that check.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        config = new AppConfig();
        prefs = new PrefsStore(this);
        dialogBuilder = new AlertDialog.Builder(this);


        progressDialog = new ProgressDialog(this,R.style.Theme_MyDialog);
        // Because the dialog cannot be cancelled, it stays up until a response or error listener
        // dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading...");
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.show();

        // balanceView is looked up only further down, but this works because Volley delivers the
        // response on the main thread after onCreate has returned.
        loadBalance();

        paymentNumberInput =findViewById(R.id.paymentnumberid);
        amountInput = findViewById(R.id.howmychpaymentid);







        Spinner spinner = findViewById(R.id.spinner);
        spinner.setOnItemSelectedListener(this);
        ArrayAdapter arrayAdapter = new ArrayAdapter(this,android.R.layout.simple_spinner_item,paymentMethods);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(arrayAdapter);


        balanceView = findViewById(R.id.tvdollar);
        noticeView =findViewById(R.id.withdraw_notice);

        // Shows the stored payment notice, or "0.10" when none has been saved.
        noticeView.setText(prefs.getPaymentNotice());


        // Audience Network is initialized before the interstitial is created with the placement id
        // from AppConfig.
        AudienceNetworkAds.initialize(this);

        interstitialAd = new InterstitialAd(this, config.interstitialPlacementId);


        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };

        // CacheFlag.ALL asks the SDK to prefetch all creative assets before reporting the ad as
        // loaded.
        interstitialAd.loadAd(
                interstitialAd.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .withCacheFlags(CacheFlag.ALL)
                        .build());




    }




    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes paymentMethods directly, which holds because the ArrayAdapter was
        // built from this same array.
        selectedMethod = paymentMethods[position];
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The Up arrow enabled in onCreate starts Home_Menu without calling finish(), unlike
            // the back path.
            case android.R.id.home: {
                Intent mainActivityIntent = new Intent(this,Home_Menu.class);
                startActivity(mainActivityIntent);
                return true;
            }

        }
        return super.onOptionsItemSelected(item);
    }


    public void payment(View view) {

        // Both inputs are trimmed, so text made only of spaces counts as empty.
        String accountNumber = paymentNumberInput.getText().toString().trim();
        String ammount = amountInput.getText().toString().trim();

        // The account is checked before the amount, so at most one field error shows per tap.
        if(accountNumber.isEmpty()){
            paymentNumberInput.setError(" Entr your Number।");
            paymentNumberInput.requestFocus();
        }

        else if (ammount.isEmpty()){
            amountInput.setError("How Much । ");
            amountInput.requestFocus();
        }

        else {
            // The progress dialog shown here is dismissed by submitWithdrawal's response or error
            // listener.
            progressDialog.show();
            submitWithdrawal(accountNumber,ammount,selectedMethod);
        }
    }




    public void loadBalance(){

        // Volley calls getParams to build the form-encoded POST body.
        Request<String> request = new StringRequest(Request.Method.POST, config.userDataUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // The dialog is dismissed before parsing, so a JSONException still clears it.
                    progressDialog.dismiss();
                    JSONObject jsonObject =  new JSONObject(response);
                    // getBoolean throws when "error" is missing. That exception is caught below
                    // and the balance text stays unchanged.
                    boolean error = jsonObject.getBoolean("error");
                    if (!error){
                        // A response of {"error":false,"bdt":"12.5"} shows "12.5 $".
                        balanceView.setText(jsonObject.getString("bdt")+" $");

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String,String> params = new HashMap<>();
                // The stored email and hash are sent as credentials, and their defaults "not
                // found" and "no" are sent when nothing is stored.
                params.put("email",prefs.getEmail());
                params.put("password",prefs.getHash());
                return params;
            }
        };


        RequestQueue queue = Volley.newRequestQueue(this);
        // Volley's policy here is a 50 s first timeout and one retry. A multiplier of 1.0 makes
        // the retry's timeout 50 + 50 = 100 s, so the error listener can take about 150 s to fire.
        request.setRetryPolicy(new DefaultRetryPolicy(50000,1,1.0f));
        queue.add(request);
    }






    /**
     * The amount text is passed through unchanged and sent under the "points" key.
     */
    public void submitWithdrawal(final String payingAccount, final  String points, final String method){

        Request<String> request = new StringRequest(Request.Method.POST, config.paymentRequestUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // Dismissed before parsing so that a malformed response cannot leave the
                    // dialog up.
                    progressDialog.dismiss();
                    JSONObject jsonObject = new JSONObject(response);
                    boolean error = jsonObject.getBoolean("error");
                   if (!error){
                       // The shared builder keeps earlier settings, so each branch sets the icon,
                       // message, title and button again before show().
                       dialogBuilder.setIcon(R.drawable.bell_ic);
                       dialogBuilder.setMessage(jsonObject.getString("message"));
                       dialogBuilder.setTitle(" Thanks... !");
                       dialogBuilder.setCancelable(false);

                       dialogBuilder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
                           @Override
                           public void onClick(DialogInterface dialog, int which) {
                               dialog.cancel();
                               // On success, OK closes this screen with finish() and does not
                               // start Home_Menu.
                               finish();
                           }
                       });

                       dialogBuilder.show();
                    }

                   else {
                       dialogBuilder.setIcon(R.drawable.bell_ic);
                       dialogBuilder.setMessage(jsonObject.getString("message"));
                       dialogBuilder.setTitle(" Sorry... !");
                       dialogBuilder.setCancelable(false);

                       dialogBuilder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
                           @Override
                           public void onClick(DialogInterface dialog, int which) {
                               dialog.cancel();
                           }
                       });

                       dialogBuilder.show();

                   }

                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                progressDialog.dismiss();
                dialogBuilder.setIcon(R.drawable.bell_ic);
                // error.toString() shows Volley's error class and its message, not a server
                // message.
                dialogBuilder.setMessage(error.toString());
                dialogBuilder.setTitle(" Oops... !");
                dialogBuilder.setCancelable(false);

                dialogBuilder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });

                dialogBuilder.show();

            }
        }){
            @Override
            protected Map<String, String> getParams() {
                // The server receives the credentials plus paying_account, points and method as
                // form fields.
                Map<String,String> params = new HashMap<>();
                params.put("email",prefs.getEmail());
                params.put("password",prefs.getHash());
                params.put("paying_account",payingAccount);
                params.put("points",points);
                params.put("method",method);
                return params;
            }
        };

        RequestQueue queue = Volley.newRequestQueue(this);
        request.setRetryPolicy(new DefaultRetryPolicy(50000,1,1.0f));
        queue.add(request);
    }


}
