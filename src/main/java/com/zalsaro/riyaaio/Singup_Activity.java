/*
 * Runs the sign-up screen: onCreate binds the form views and builds the shared
 * AlertDialog.Builder, ProgressDialog, AppConfig and PrefsStore that every other method relies on,
 * so it must run before anything else here. The register button calls submitRegistration, which
 * checks the fields in a fixed order and stops at the first bad one. Once all fields pass,
 * register posts the form with Volley, and the progress dialog stays up until one of the two
 * listeners dismisses it. On success the screen opens Login_Activity and closes itself. When the
 * server reports an error, its message is shown in an alert instead.
 */
package com.zalsaro.riyaaio;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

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

public class Singup_Activity extends AppCompatActivity {
    /**
     * Bound to layout views in onCreate. They are read only when submitRegistration runs, not
     * while the user types.
     */
    EditText usernameinput, emailinput, passwordinput, confirmpasswordinput, refercodeinput;
    Button registerbutton;
    CheckBox checkBox;
    AlertDialog.Builder alertBuilder;
    ProgressDialog progressDialog;
    AppConfig api;
    PrefsStore appHelper;

    /**
     * Builds a POST to api.registerUrl and queues it. The caller shows the progress dialog after
     * this returns, and both response paths dismiss it. A server-side rejection leaves the user on
     * this screen.
     */
    public void register(final String email, final String password, final String username, final String refercode) {


        // The value sent as "fcmee" is the device's Settings.Secure.ANDROID_ID, read once when
        // register is called.
        final String fcmToken = Settings.Secure.getString(
                getContentResolver(),
                Settings.Secure.ANDROID_ID
        );


        StringRequest stringRequest = new StringRequest(Request.Method.POST, this.api.registerUrl,

                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // The dialog is dismissed before parsing, so a malformed reply that
                            // ends in the catch block still clears the spinner.
                            progressDialog.dismiss();
                            JSONObject jsonObject = new JSONObject(response);
                            // A false "error" means the account was created. A missing or
                            // non-boolean key throws JSONException and falls to the catch block.
                            if (!jsonObject.getBoolean("error")) {
                                Toast.makeText(Singup_Activity.this, " Account create Successful  ", Toast.LENGTH_SHORT).show();
                                Singup_Activity.this.startActivity(new Intent(Singup_Activity.this, Login_Activity.class));
                                Singup_Activity.this.finish();
                                return;
                            }

                            // The same builder from onCreate is reconfigured on every failure.
                            // setCancelable(false) means only the "ok" button closes the alert.
                            Singup_Activity.this.alertBuilder.setIcon(R.drawable.bell_ic);
                            // If "message" is absent, getString throws and the user sees the
                            // exception text in a toast instead of an alert.
                            Singup_Activity.this.alertBuilder.setMessage(jsonObject.getString("message"));
                            Singup_Activity.this.alertBuilder.setTitle(" Oops... !");
                            Singup_Activity.this.alertBuilder.setCancelable(false);
                            Singup_Activity.this.alertBuilder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog1, int id) {
                                    dialog1.cancel();
                                }
                            });
                            Singup_Activity.this.alertBuilder.show();
                            return;
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(Singup_Activity.this, "" + e, Toast.LENGTH_SHORT).show();
                        }
                    }
                },

                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError response) {
                        // Reached on network failure or after the retry policy's attempts time
                        // out, for example with no response within 50 s and then 100 s.
                        progressDialog.dismiss();
                        Toast.makeText(Singup_Activity.this, "" + response, Toast.LENGTH_SHORT).show();
                    }
                }
        ) {


            // Volley calls this when it builds the request body at send time, so appHelper.getIp()
            // is read then, not when register is called.
            @Override
            protected Map<String, String> getParams() {
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("email", email);
                hashMap.put("password", password);
                hashMap.put("fcmee", fcmToken);
                hashMap.put("fname", username);
                hashMap.put("refer", refercode);
                hashMap.put("ip", Singup_Activity.this.appHelper.getIp());
                return hashMap;
            }
        };
        // A new RequestQueue is created for each registration attempt.
        RequestQueue queue = Volley.newRequestQueue(Singup_Activity.this);
        // The first attempt waits 50000 ms. On timeout, one retry is made with 50000 + 50000 × 1.0
        // = 100000 ms, so the error listener can take up to about 150 s to fire.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(50000, 1, 1.0f));
        queue.add(stringRequest);
    }

    /**
     * Takes a View so it can act as a click handler. It opens the link PrefsStore returns.
     */
    public void howtowork(View view) {
        openUrl(appHelper.getHowToWorkLink());

    }

    /**
     * Closes this screen, which returns to whatever activity started it.
     */
    public void login(View view) {
        finish();
    }

    public void neewdhelp(View view) {
        openUrl(appHelper.getNeedHelp());

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_singup);
        api = new AppConfig();
        appHelper = new PrefsStore(this);


        this.alertBuilder = new AlertDialog.Builder(this);
        this.usernameinput = findViewById(R.id.singupusernametextid);
        this.emailinput = findViewById(R.id.singupemailtextid);
        this.passwordinput = findViewById(R.id.password1);
        this.confirmpasswordinput = findViewById(R.id.password2);
        this.refercodeinput = findViewById(R.id.refercodetextid);
        this.checkBox = findViewById(R.id.checkboxid);
        this.registerbutton = findViewById(R.id.registerbuttonid);
        // Not cancelable, so only the register listeners can close it once it is shown.
        progressDialog = new ProgressDialog(this, R.style.Theme_MyDialog);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading...");
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.registerbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Singup_Activity.this.submitRegistration();
            }
        });
    }

    /**
     * Fields are trimmed first, so spaces alone count as empty. Checks run in order, and only the
     * first failure is reported, with its error set on the field and focus moved there. For
     * example, an empty email with a 3-character password shows only the email error.
     */
    public void submitRegistration() {
        String username = this.usernameinput.getText().toString().trim();
        String email = this.emailinput.getText().toString().trim();
        String password = this.passwordinput.getText().toString().trim();
        String confirmPass = this.confirmpasswordinput.getText().toString().trim();
        String refercode = this.refercodeinput.getText().toString().trim();
        if (username.isEmpty()) {
            this.usernameinput.setError(" Entry your name");
            this.usernameinput.requestFocus();
        } else {
            if (email.isEmpty()) {
                this.emailinput.setError(" Entry your Email  ");
                this.emailinput.requestFocus();
            } else if (password.isEmpty()) {
                this.passwordinput.setError(" Entry your password  ");
                this.passwordinput.requestFocus();
            } else if (password.length() < 6) {
                this.passwordinput.setError(" At last 6 digit password  ");
                this.passwordinput.requestFocus();
            } else if (confirmPass.isEmpty()) {
                this.confirmpasswordinput.setError(" Entry confrim password ");
                this.confirmpasswordinput.requestFocus();
            } else if (confirmPass.length() < 6) {
                this.confirmpasswordinput.setError(" At last 6 digit password ");
                this.confirmpasswordinput.requestFocus();
            } else if (!confirmPass.equals(password)) {
                this.confirmpasswordinput.setError(" Password does not match ");
                this.confirmpasswordinput.requestFocus();
            } else if (!this.checkBox.isChecked()) {
                Toast.makeText(this, " Accept Terms And Condition.\u0964", Toast.LENGTH_SHORT).show();
            } else if (refercode.isEmpty()) {
                this.refercodeinput.setError(" Entry your Refer Code  ");
                this.refercodeinput.requestFocus();
            } else {
                // The request is queued before the dialog is shown. This order is fine because
                // Volley delivers its callbacks on the main thread, which cannot run them until
                // this method returns.
                register(email, password, username, refercode);
                this.progressDialog.show();
            }
        }
    }

    /**
     * Fires an ACTION_VIEW intent limited to browsable handlers. If no installed app can open the
     * parsed Uri, startActivity throws ActivityNotFoundException.
     */
    public void openUrl(String url) {
        Intent i = new Intent();
        i.setAction(Intent.ACTION_VIEW);
        i.addCategory(Intent.CATEGORY_BROWSABLE);
        i.setData(Uri.parse(url));
        startActivity(i);
    }


}
