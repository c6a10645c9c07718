/*
 * Shows news items in a RecyclerView, one item_news row each, with the title text and an image
 * that Glide loads from the item's image address. The list is the caller's own and is read on
 * every bind and count.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cricfever.livescores.R;

import java.util.ArrayList;

import app.model.NewsResponse;

/**
 * One row a news item: its image and title.
 */
public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.NewsHolder> {

    public final Context context;
    public final ArrayList<NewsResponse.NewsItem> newsItems;

    public NewsAdapter(Context context, ArrayList<NewsResponse.NewsItem> newsItems) {
        this.context = context;
        this.newsItems = newsItems;
    }

    @Override
    public NewsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NewsHolder(LayoutInflater.from(context).inflate(R.layout.item_news, parent, false));
    }

    @Override
    public void onBindViewHolder(NewsHolder holder, int position) {
        holder.title.setText(newsItems.get(position).getTitle());
        // Glide cancels any earlier load into the same ImageView, so a recycled holder does not
        // keep the previous row's picture.
        Glide.with(context).load(newsItems.get(position).getImage()).into(holder.image);
    }

    @Override
    public int getItemCount() {
        return newsItems.size();
    }

    public static class NewsHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final ImageView image;

        public NewsHolder(View itemView) {
            super(itemView);
            // Both ids must exist in item_news; a missing one leaves the field null and the bind
            // throws.
            title = itemView.findViewById(R.id.newsTitle);
            image = itemView.findViewById(R.id.newsImage);
        }
    }
}
