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
    EditText usernameinput, emialinput, passwrodinput, confrompasswordinput, refercodeinput;
    Button regesterbuton;
    CheckBox checkBox;
    AlertDialog.Builder alertBuilder;
    ProgressDialog progressDialog;
    AppConfig api;
    PrefsStore appHelper;

    public void regester(final String email, final String password, final String username, final String refercode) {


        final String fcmToken = Settings.Secure.getString(
                getContentResolver(),
                Settings.Secure.ANDROID_ID
        );


        StringRequest stringRequest = new StringRequest(Request.Method.POST, this.api.registerUrl,

                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            progressDialog.dismiss();
                            JSONObject jsonObject2 = new JSONObject(response);
                            String str2 = " Account create Successful  ";
                            if (!jsonObject2.getBoolean("error")) {
                                Toast.makeText(Singup_Activity.this, str2, Toast.LENGTH_SHORT).show();
                                Singup_Activity.this.startActivity(new Intent(Singup_Activity.this, Login_Activity.class));
                                Singup_Activity.this.finish();
                                return;
                            }

                            String str = jsonObject2.getString("message");
                            Singup_Activity.this.alertBuilder.setIcon(R.drawable.bell_ic);
                            Singup_Activity.this.alertBuilder.setMessage(str);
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
                        progressDialog.dismiss();
                        Toast.makeText(Singup_Activity.this, "" + response, Toast.LENGTH_SHORT).show();
                    }
                }
        ) {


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
        RequestQueue queue = Volley.newRequestQueue(Singup_Activity.this);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(50000, 1, 1.0f));
        queue.add(stringRequest);
    }

    public void howtowork(View view) {
        openUrl(appHelper.getHowToWorkLink());

    }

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
        this.usernameinput = (EditText) findViewById(R.id.singupusernametextid);
        this.emialinput = (EditText) findViewById(R.id.singupemailtextid);
        this.passwrodinput = (EditText) findViewById(R.id.password1);
        this.confrompasswordinput = (EditText) findViewById(R.id.password2);
        this.refercodeinput = (EditText) findViewById(R.id.refercodetextid);
        this.checkBox = (CheckBox) findViewById(R.id.checkboxid);
        this.regesterbuton = (Button) findViewById(R.id.registerbuttonid);
        progressDialog = new ProgressDialog(this, R.style.Theme_MyDialog);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading...");
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.regesterbuton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Singup_Activity.this.submitRegistration();
            }
        });
    }

    public void submitRegistration() {
        String username = this.usernameinput.getText().toString().trim();
        String email = this.emialinput.getText().toString().trim();
        String password = this.passwrodinput.getText().toString().trim();
        String confirmPass = this.confrompasswordinput.getText().toString().trim();
        String refercode = this.refercodeinput.getText().toString().trim();
        if (username.isEmpty()) {
            this.usernameinput.setError(" Entry your name");
            this.usernameinput.requestFocus();
        } else {
            if (email.isEmpty()) {
                this.emialinput.setError(" Entry your Email  ");
                this.emialinput.requestFocus();
            } else if (password.isEmpty()) {
                this.passwrodinput.setError(" Entry your password  ");
                this.passwrodinput.requestFocus();
            } else if (password.length() < 6) {
                this.passwrodinput.setError(" At last 6 digit password  ");
                this.passwrodinput.requestFocus();
            } else if (confirmPass.isEmpty()) {
                this.confrompasswordinput.setError(" Entry confrim password ");
                this.confrompasswordinput.requestFocus();
            } else if (confirmPass.length() < 6) {
                this.confrompasswordinput.setError(" At last 6 digit password ");
                this.confrompasswordinput.requestFocus();
            } else if (!confirmPass.equals(password)) {
                this.confrompasswordinput.setError(" Password does not match ");
                this.confrompasswordinput.requestFocus();
            } else if (!this.checkBox.isChecked()) {
                Toast.makeText(this, " Accept Terms And Condition.\u0964", Toast.LENGTH_SHORT).show();
            } else if (refercode.isEmpty()) {
                this.refercodeinput.setError(" Entry your Refer Code  ");
                this.refercodeinput.requestFocus();
            } else {
                String email2 = this.emialinput.getText().toString().trim();
                String displayname = this.usernameinput.getText().toString().trim();
                String password2 = this.passwrodinput.getText().toString().trim();
                String refer = this.refercodeinput.getText().toString().trim();
                regester(email2, password2, displayname, refer);
                this.progressDialog.show();
            }
        }
    }

    public void openUrl(String url) {
        Intent i = new Intent();
        i.setAction("android.intent.action.VIEW");
        i.addCategory("android.intent.category.BROWSABLE");
        i.setData(Uri.parse(url));
        startActivity(i);
    }


}
