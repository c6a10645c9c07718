/*
 * Reuses the item_news row layout as a full screen, fills it from intent extras and loads the
 * image with Glide.
 */
package com.cricfever.Activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.cricfever.livescores.R;

/**
 * One news item: the newsTitle, newsDesc and newsImage extras that NewsClickListener hands on.
 */
public class NewsDetailView extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // item_news must include newsDesc as well as the title and image views that NewsAdapter
        // uses.
        setContentView(R.layout.item_news);
        ((TextView) findViewById(R.id.newsTitle)).setText(getIntent().getStringExtra("newsTitle"));
        ((TextView) findViewById(R.id.newsDesc)).setText(getIntent().getStringExtra("newsDesc"));
        Glide.with(this).load(getIntent().getStringExtra("newsImage")).into((ImageView) findViewById(R.id.newsImage));
    }
}
