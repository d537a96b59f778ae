/*
 * Leaderboard screen: two separate POST requests to the same top-users URL each fetch a JSON
 * object whose "topuser" array is split between three fixed podium views (indexes 0 to 2) and a
 * RecyclerView list (index 3 onward). A non-cancelable loading dialog covers the screen, and only
 * the list request's callbacks dismiss it, whether it succeeds, fails or returns bad JSON. Each
 * request sends the saved user name from the "APPS" preferences under its own key, and the two
 * responses are handled independently, in whatever order they arrive. A Facebook Audience Network
 * interstitial is also loaded and shown as soon as it arrives.
 */
package com.zalsaro.riyaaio;

import android.content.Context;
import android.content.SharedPreferences;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("ALL")
public class Top_User_List extends AppCompatActivity {
    Toolbar toolbar;
    RecyclerView recyclerView;
    CoinAdapter adapter;
    /**
     * Rows for array index 3 onward, handed to CoinAdapter once the parsing loop ends.
     */
    List<CoinEntry> users;
    /**
     * Podium views for the first three array entries, filled by loadTopThree.
     */
    TextView rank1View,rank2View,rank3View,name1View,name2View,name3View,points1View,points2View,points3View;
    AppConfig config;
    /**
     * Loaded in onCreate and shown from its own onAdLoaded callback, so it appears whenever
     * loading finishes.
     */
    private InterstitialAd interstitialAd;
    /**
     * Created after both requests are queued; Volley delivers responses on the main thread, so
     * onCreate returns and this dialog exists before either callback can run.
     */
    ProgressDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_top__user__list);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The Up arrow is reported as android.R.id.home, which onOptionsItemSelected handles by
        // finishing the activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        config = new AppConfig();
        recyclerView =  findViewById(R.id.recylerviewid22);
        // A fixed size lets RecyclerView skip re-measuring itself when its content changes.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        name1View = findViewById(R.id.name1);
        name2View = findViewById(R.id.name2);
        name3View = findViewById(R.id.name3);
        rank1View = findViewById(R.id.rank1);
        rank2View = findViewById(R.id.rank2);
        rank3View = findViewById(R.id.rank3);
        points1View = findViewById(R.id.tk1);
        points2View = findViewById(R.id.tk2);
        points3View = findViewById(R.id.tk3);
        // Must exist before the list request's callback adds rows to it.
        users = new ArrayList<>();
        // Both requests run asynchronously, so the order of these two calls does not decide which
        // view is filled first.
        loadRemainingUsers();
        loadTopThree();
        loadingDialog = new ProgressDialog(this, R.style.Theme_MyDialog);
        loadingDialog.setCancelable(false);
        loadingDialog.setMessage("Loading...");
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The dialog is not cancelable, so the screen stays covered until the list request ends
        // one way or another.
        loadingDialog.show();
        
        /*
        ////////interstitial       
         */

        AudienceNetworkAds.initialize(Top_User_List.this);
        // The placement ID comes from AppConfig; the listener below shows the ad as soon as it has
        // loaded.
        interstitialAd = new InterstitialAd(this, config.interstitialPlacementId);
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
            }

            // Showing from the load callback means the ad appears without any user action, at
            // whatever moment loading completes.
            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                // Show the ad
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        };

        // CacheFlag.ALL asks the SDK to cache all asset types before reporting the ad as loaded.
        interstitialAd.loadAd(
                interstitialAd.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .withCacheFlags(CacheFlag.ALL)
                        .build());

    }
    //////click on back button
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        // Only the Up arrow enabled in onCreate is handled here; every other item falls through to
        // the default handling.
        if (id == android.R.id.home) {

            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Builds the list from entries after the top three. Each row gets the rank prefixed with " # "
     * and the "poin" field suffixed with " $"; for example, {rank:"4", name:"A", poin:"120"}
     * becomes " # 4", "A", "120 $". The loading dialog is dismissed on success, on a JSON error
     * and on a network error alike.
     */
    public void loadRemainingUsers(){
        Request<String> firstrequest =new StringRequest(Request.Method.POST, config.topUsersUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                       
                        try {
                            //converting the string to json array object
                            JSONObject pointdetails = new JSONObject(response);
                            // getJSONArray throws JSONException if "topuser" is missing or is not
                            // an array, and the catch below then dismisses the dialog.
                            JSONArray array = pointdetails.getJSONArray("topuser");
                            // Dismissed before the rows are read, so a bad row later on still
                            // leaves the dialog closed.
                            loadingDialog.dismiss();
                            // Starts at 3 because indexes 0 to 2 belong to the podium; with three
                            // or fewer entries the loop body never runs and an empty adapter is
                            // attached. The counter advances inside the body, right after the
                            // entry is read.
                            for (int i = 3; i < array.length(); ) {
                                //getting user object from json array
                                JSONObject user = array.getJSONObject(i);
                                i = i + 1;
                                //adding the user to the user list
                                CoinEntry entry = new CoinEntry(" # " + user.getString("rank") , user.getString("name") ,  user.getString("poin") + " $");
                                      
                                // Rows keep the order in which the server returns them.
                                users.add(entry);
                                
                            }

                            //creating adapter object and setting it to recyclerview
                            adapter = new CoinAdapter(users, getApplicationContext());
                            // The adapter is created once, after every row is added, so no change
                            // notification is needed.
                            recyclerView.setAdapter(adapter);
                        } catch (JSONException e) {
                            // On a parse error no adapter is attached, so the list shows nothing,
                            // even for rows already read; the dialog is still dismissed.
                            e.printStackTrace();
                            loadingDialog.dismiss();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        loadingDialog.dismiss();
                        // Shows the VolleyError's string form, such as a timeout or no-connection
                        // error.
                        Toast.makeText(Top_User_List.this, "" + volleyError, Toast.LENGTH_SHORT).show();
                    }
                }) {
            // Supplies the POST form body: the name saved under "Name" in the "APPS" preferences,
            // sent under the key "10st", or "NULL" when no name is saved.
            @Override
            protected Map<String, String> getParams() {
                Map<String,String>parms=new HashMap<String,String>();
                SharedPreferences sharedPreferences=getSharedPreferences("APPS", Context.MODE_PRIVATE);
                String userName = sharedPreferences.getString("Name", "NULL");
                parms.put("10st", userName);
                return parms;
            }
        };
        // Volley.newRequestQueue creates and starts a fresh queue on each call.
        RequestQueue topusersload_que = Volley.newRequestQueue(Top_User_List.this);
        // Each attempt waits up to 50 seconds before timing out, with Volley's default retry count
        // and backoff multiplier.
        firstrequest.setRetryPolicy(new DefaultRetryPolicy(50000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        topusersload_que.add(firstrequest);
                          
    }
    
    
        /**
         * Posts the same URL with the name under "3st" and fills the podium from entries 0, 1 and
         * 2, prefixing the rank with "Rank #" (" Rank #" for the second and third) and adding " $"
         * to the points. It never touches the loading dialog, and its network error handler does
         * nothing, so on failure the podium keeps its layout text.
         */
        public void loadTopThree(){
        
        Request<String> firstrequest =new StringRequest(Request.Method.POST, config.topUsersUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                       
                        try {
                            //converting the string to json array object
                            JSONObject pointdetails = new JSONObject(response);
                            JSONArray array = pointdetails.getJSONArray("topuser");
                
                            // The body always reads the fixed indexes 0 to 2, so every pass writes
                            // the same values; an array of N entries repeats those writes N times,
                            // and an empty array writes nothing.
                            for (int i = 0; i < array.length(); i++) {
                                //filling the first three places from json array
               
                
                                JSONObject first3 = array.getJSONObject(0);
                                rank1View.setText("Rank #" + first3.getString("rank"));
                                name1View.setText(first3.getString("name"));
                                points1View.setText(first3.getString("poin") + " $");
                    
                                // With fewer than three entries, getJSONObject throws for the
                                // missing index and the catch keeps whatever was set so far; for
                                // example, a two-entry array writes place 1 and then stops before
                                // place 2.
                                JSONObject second3 = array.getJSONObject(1);
                                rank2View.setText(" Rank #" + second3.getString("rank"));
                                name2View.setText(second3.getString("name"));
                                points2View.setText(second3.getString("poin") + " $");
                    
                               
                    
                                JSONObject third3 = array.getJSONObject(2);
                                rank3View.setText(" Rank #" + third3.getString("rank"));
                                name3View.setText(third3.getString("name"));
                                points3View.setText(third3.getString("poin") + " $");
                
                
                
                            }

                        } catch (JSONException e) {
                            // Parse errors are only logged here; this request neither shows nor
                            // dismisses any dialog.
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
                Map<String,String>parms=new HashMap<String,String>();
                SharedPreferences sharedPreferences=getSharedPreferences("APPS", Context.MODE_PRIVATE);
                String userName = sharedPreferences.getString("Name", "NULL");
                // This is the same preference lookup as in loadRemainingUsers, but it is sent
                // under the key "3st".
                parms.put("3st", userName);
                return parms;
            }
        };
        RequestQueue topusersload_que = Volley.newRequestQueue(Top_User_List.this);
        firstrequest.setRetryPolicy(new DefaultRetryPolicy(50000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        topusersload_que.add(firstrequest);
                                    
                                }
}
