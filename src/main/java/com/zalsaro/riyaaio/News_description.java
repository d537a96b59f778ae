/*
 * Shows one news post. It fetches the whole list again through News_List.loadNews, picks the entry
 * at the position stored in PrefsStore, fills the text views and loads the image with Picasso.
 */
package com.zalsaro.riyaaio;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Response;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * One news post: the one whose position NewsAdapter saved with setPostNo.
 */
public class News_description extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.simple_live_news);
        // Read once, before the request starts, so the position is the one saved when this screen
        // opened.
        final int postNo = new PrefsStore(this).getPostNo();
        News_List.loadNews(this, new Response.Listener<List<NewsItem>>() {
            @Override
            public void onResponse(List<NewsItem> items) {
                // The position is applied to a freshly loaded list, so it matches the tapped post
                // only if the server returns the same order. items.get throws if the list is now
                // shorter than postNo.
                NewsItem item = items.get(postNo);
                ((TextView) findViewById(R.id.titleid)).setText(item.getTitle());
                ((TextView) findViewById(R.id.description)).setText(item.getDescription());
                ((TextView) findViewById(R.id.authorid)).setText(item.getAuthor());
                ((TextView) findViewById(R.id.dateid)).setText(item.getDate());
                Picasso.get().load(item.getImageUrl()).into((ImageView) findViewById(R.id.urlimageid));
            }
        });
    }
}
