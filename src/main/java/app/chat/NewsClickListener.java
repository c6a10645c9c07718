/*
 * Opens NewsDetailView for a tapped news row, passing the title, description and image of
 * owner.newsItems at that position as strings; long presses do nothing.
 */
package app.chat;

import android.content.Intent;
import android.view.View;

import com.cricfever.Activity.NewsDetailView;

import app.util.RecyclerItemClickListener;

public class NewsClickListener implements RecyclerItemClickListener.OnItemClickListener {
    public final NewsFragment owner;

    public void onItemClick(View view, int position) {
        Intent newsDetailActivity = new Intent(owner.getActivity(),NewsDetailView.class);
        // The empty-string prefix turns each value into a String, so a null field arrives as the
        // text "null".
        newsDetailActivity.putExtra("newsTitle",""+ owner.newsItems.get(position).getTitle());
        newsDetailActivity.putExtra("newsDesc",""+ owner.newsItems.get(position).getDescription());
        newsDetailActivity.putExtra("newsImage",""+ owner.newsItems.get(position).getImage());

        owner.startActivity(newsDetailActivity);
    }

    public void onItemLongClick(View view, int position) {

    }

    public NewsClickListener(NewsFragment owner) {
        this.owner = owner;
    }
}
