/*
 * Lists news items. onCreate sets up a vertical RecyclerView and calls loadNews, whose callback
 * gives the parsed items to a NewsAdapter. loadNews is static and takes a context and a listener,
 * which lets News_description reuse the same fetch for a single post. The listener is called only
 * when every entry parses.
 */
package com.zalsaro.riyaaio;

import android.content.Context;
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
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The news list: each news item through NewsAdapter.
 */
public class News_List extends AppCompatActivity {
    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        recyclerView = findViewById(R.id.listid);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is set only when the reply arrives. Until then the list is empty, and it
        // stays empty if the request or the parsing fails.
        loadNews(this, new Response.Listener<List<NewsItem>>() {
            @Override
            public void onResponse(List<NewsItem> items) {
                recyclerView.setAdapter(new NewsAdapter(items, News_List.this));
            }
        });
    }

    /**
     * Loads the news list from newsUrl and hands it on in the server's order.
     */
    static void loadNews(Context context, final Response.Listener<List<NewsItem>> listener) {
        StringRequest request = new StringRequest(Request.Method.POST, new AppConfig().newsUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // Expects an object with a news array whose entries each carry author,
                            // date, description, image and title. One entry missing a field drops
                            // the whole list, because the listener is then never called.
                            JSONArray array = new JSONObject(response).getJSONArray("news");
                            List<NewsItem> items = new ArrayList<>();
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject news = array.getJSONObject(i);
                                items.add(new NewsItem(news.getString("author"), news.getString("date"),
                                        news.getString("description"), news.getString("image"), news.getString("title")));
                            }
                            listener.onResponse(items);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, null);
        // 50 s timeout with one retry. The null error listener makes request failures silent.
        request.setRetryPolicy(new DefaultRetryPolicy(50000, 1, 1.0f));
        Volley.newRequestQueue(context).add(request);
    }
}
