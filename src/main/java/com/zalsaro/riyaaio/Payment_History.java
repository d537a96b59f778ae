/*
 * Shows the logged-in user's payment requests. onCreate prepares the list and calls loadPayments,
 * which posts the stored email and hash. On a reply it builds a PaymentRecord for each entry and
 * gives them to a PaymentAdapter. The credentials are the ones Login_Activity writes into
 * PrefsStore on a successful login.
 */
package com.zalsaro.riyaaio;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user's payment requests from paymentListUrl, through PaymentAdapter.
 */
public class Payment_History extends AppCompatActivity {
    RecyclerView recyclerView;
    PrefsStore prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        prefs = new PrefsStore(this);
        recyclerView = findViewById(R.id.listid);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        loadPayments();
    }

    public void loadPayments() {
        StringRequest request = new StringRequest(Request.Method.POST, new AppConfig().paymentListUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // Expects a payments array whose entries each carry coin, method,
                            // approval and date strings. One missing field skips setting the
                            // adapter, so the list stays empty.
                            JSONArray array = new JSONObject(response).getJSONArray("payments");
                            List<PaymentRecord> records = new ArrayList<>();
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject payment = array.getJSONObject(i);
                                records.add(new PaymentRecord(payment.getString("coin"), payment.getString("method"),
                                        payment.getString("approval"), payment.getString("date")));
                            }
                            // The adapter is created only after every entry has parsed, so the
                            // list never shows a partial result.
                            recyclerView.setAdapter(new PaymentAdapter(records, Payment_History.this));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, null) {
            @Override
            protected Map<String, String> getParams() {
                // Volley calls this when it builds the body. The stored login hash goes under the
                // password key, and both values come from what Login_Activity saved at login.
                Map<String, String> params = new HashMap<>();
                params.put("email", prefs.getEmail());
                params.put("password", prefs.getHash());
                return params;
            }
        };
        // 50 s timeout with one retry. There is no error listener, so a failed request leaves the
        // list empty.
        request.setRetryPolicy(new DefaultRetryPolicy(50000, 1, 1.0f));
        Volley.newRequestQueue(this).add(request);
    }
}
