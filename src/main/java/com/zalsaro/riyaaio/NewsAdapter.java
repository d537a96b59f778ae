/*
 * Binds NewsItem objects into rows inflated from simple_live_news. Picasso loads each item's
 * image, and the four text fields are filled from the getters. Tapping a title saves that row's
 * position through PrefsStore.setPostNo and then starts News_description. The chosen item is
 * therefore handed on through shared preferences, not through Intent extras.
 */
package com.zalsaro.riyaaio;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.List;

public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.NewsViewHolder> {

    private List<NewsItem> items;

    public NewsAdapter(List<NewsItem> items, Context context) {
        super();
        this.items = items;

    }

    @Override
    public void onBindViewHolder(NewsViewHolder newsViewHolder, int position) {

        final NewsItem item = items.get(position);

        // Picasso loads the image asynchronously into this row's ImageView, so the text appears
        // before the picture.
        Picasso.get().load(item.getImageUrl()).into(newsViewHolder.imageView);


        newsViewHolder.titleView.setText(item.getTitle());
        newsViewHolder.descriptionView.setText(item.getDescription());
        newsViewHolder.authorView.setText(item.getAuthor());
        newsViewHolder.dateView.setText(item.getDate());


        // A new listener is set on every bind and replaces the one left from the view's previous
        // item, so a recycled row opens its current position.
        newsViewHolder.titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = v.getContext();
                PrefsStore prefsStore = new PrefsStore(context);
                // Positions start at zero, so tapping the third row stores 2.
                prefsStore.setPostNo(position);
                context.startActivity(new Intent(context, News_description.class));
            }
        });


    }

    @Override
    public NewsViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // With attachToRoot false, RecyclerView attaches the inflated row itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.simple_live_news, viewGroup, false);
        return new NewsViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class NewsViewHolder extends RecyclerView.ViewHolder {

        TextView titleView, descriptionView, authorView, dateView;
        ImageView imageView;


        public NewsViewHolder(View itemView) {
            super(itemView);

            titleView = itemView.findViewById(R.id.titleid);
            descriptionView = itemView.findViewById(R.id.description);
            authorView = itemView.findViewById(R.id.authorid);
            dateView = itemView.findViewById(R.id.dateid);
            imageView = itemView.findViewById(R.id.urlimageid);
        }
    }
}
