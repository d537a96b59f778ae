/*
 * Fires two background requests that fill PrefsStore with server settings and the user's country,
 * then either jumps to Home_Menu for a stored login or shows the login form. submitLogin checks
 * the fields and hands them to login. login posts them with Volley and on success stores the
 * email, the returned hash and the logged-in flag before opening Home_Menu. Otherwise it shows the
 * server's message in an alert. Nothing waits for the settings requests, so their values land in
 * PrefsStore whenever the replies arrive.
 */
package com.zalsaro.riyaaio;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The launcher: loads the app's settings, then logs in with email and password, or goes straight
 * to Home_Menu when the user is logged in already.
 */
public class Login_Activity extends AppCompatActivity {
    EditText emailinput, passwordinput;
    Button loginbutton;
    AlertDialog.Builder alertBuilder;
    ProgressDialog progressDialog;
    AppConfig api;
    PrefsStore appHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = new AppConfig();
        appHelper = new PrefsStore(this);
        // Runs before the login check, so the settings are refreshed on every launch, even when
        // the user goes straight to Home_Menu.
        loadSettings();
        if (appHelper.isLoggedIn()) {
            startActivity(new Intent(this, Home_Menu.class));
            // finish takes the launcher off the back stack, so Back from Home_Menu does not return
            // to it. return skips building the form, whose views are never inflated on this path.
            finish();
            return;
        }
        setContentView(R.layout.activity_login);
        this.alertBuilder = new AlertDialog.Builder(this);
        this.emailinput = findViewById(R.id.loginemailid);
        this.passwordinput = findViewById(R.id.loginpasswordid);
        this.loginbutton = findViewById(R.id.loginbuttonid);
        // Shown while the login request runs. It is not cancelable, so it closes only through the
        // dismiss calls in login's two callbacks.
        progressDialog = new ProgressDialog(this, R.style.Theme_MyDialog);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading...");
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.loginbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Login_Activity.this.submitLogin();
            }
        });
    }

    public void singup(View view) {
        startActivity(new Intent(this, Singup_Activity.class));
    }

    /**
     * Checks the email first, then the password, after trimming both. Only the first empty field
     * gets the error and focus, and nothing is sent until both are non-empty. For example, an
     * email of only spaces trims to empty and is refused.
     */
    public void submitLogin() {
        String email = this.emailinput.getText().toString().trim();
        String password = this.passwordinput.getText().toString().trim();
        if (email.isEmpty()) {
            this.emailinput.setError(" Entry your Email  ");
            this.emailinput.requestFocus();
        } else if (password.isEmpty()) {
            this.passwordinput.setError(" Entry your password  ");
            this.passwordinput.requestFocus();
        } else {
            login(email, password);
            // Volley delivers the reply on the main thread after this method returns, so the
            // dialog is always showing before either callback dismisses it.
            this.progressDialog.show();
        }
    }

    public void login(final String email, final String password) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, this.api.loginUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // Dismissed before parsing, so the dialog closes even when the reply
                            // is not valid JSON. A parse failure is only logged and leaves the
                            // user on the form.
                            progressDialog.dismiss();
                            JSONObject jsonObject = new JSONObject(response);
                            // The reply's error flag picks the branch. getBoolean throws when the
                            // key is missing, which ends in the catch below.
                            if (!jsonObject.getBoolean("error")) {
                                appHelper.setEmail(email);
                                // The hash from the reply, not the typed password, is what
                                // Payment_History later sends under the password key.
                                appHelper.setHash(jsonObject.getString("hash"));
                                appHelper.setLoggedIn(true);
                                startActivity(new Intent(Login_Activity.this, Home_Menu.class));
                                finish();
                                return;
                            }
                            alertBuilder.setIcon(R.drawable.bell_ic);
                            alertBuilder.setMessage(jsonObject.getString("message"));
                            alertBuilder.setTitle(" Oops... !");
                            alertBuilder.setCancelable(false);
                            alertBuilder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog1, int id) {
                                    dialog1.cancel();
                                }
                            });
                            alertBuilder.show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network failures and timeouts only close the dialog; no message is
                        // shown.
                        progressDialog.dismiss();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                // Volley calls getParams when it builds the form-encoded body, so the body carries
                // the trimmed email and password passed in from submitLogin.
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("email", email);
                hashMap.put("password", password);
                return hashMap;
            }
        };
        RequestQueue queue = Volley.newRequestQueue(this);
        // 50 s timeout, one retry and a backoff multiplier of 1, so the retry also waits up to 50
        // s. Each login call creates a new queue.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(50000, 1, 1.0f));
        queue.add(stringRequest);
    }

    /**
     * Stores the app's settings from appApiUrl and the user's country from geoIpUrl.
     */
    public void loadSettings() {
        // Uses the application context so the queue does not hold on to this activity. Both
        // requests share this queue and run independently of each other.
        RequestQueue queue = Volley.newRequestQueue(getApplicationContext());
        StringRequest settingsRequest = new StringRequest(Request.Method.POST, api.appApiUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Keys are read in order, and getString throws on the first missing
                            // one. Settings before it stay stored and those after it are skipped.
                            appHelper.setWatchAdsRate(jsonObject.getString("watchads_rate"));
                            appHelper.setWatchAdsBonus(jsonObject.getString("watcgads_bonus"));
                            appHelper.setSpinBonus(jsonObject.getString("spin_bonus"));
                            appHelper.setPaymentNotice(jsonObject.getString("payment_notice"));
                            appHelper.setTelegram(jsonObject.getString("telegrame"));
                            appHelper.setHowToWorkLink(jsonObject.getString("how_to_work_link"));
                            appHelper.setNeedHelp(jsonObject.getString("need_help"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, null);
        StringRequest countryRequest = new StringRequest(Request.Method.GET, api.geoIpUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // Only the country_name field of the reply is kept.
                            appHelper.setCountry(new JSONObject(response).getString("country_name"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, null);
        queue.add(settingsRequest);
        queue.add(countryRequest);
    }
}
