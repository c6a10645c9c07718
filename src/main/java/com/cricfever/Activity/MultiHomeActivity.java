/*
 * Sets up activity_main, stores the two footer views in static fields where LiveMatchesFragment
 * can reach them, and places TabsFragment in main_container.
 */
package com.cricfever.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.cricfever.livescores.R;

import app.chat.TabsFragment;

/**
 * The launcher: the home tabs in main_container above the footer. LiveMatchesFragment chooses
 * between footerBanner and defaultFooter.
 */
public class MultiHomeActivity extends AppCompatActivity {

    /**
     * Reassigned on every onCreate, so they point at the latest activity's views.
     */
    public static ImageView footerBanner;
    public static View defaultFooter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        footerBanner = findViewById(R.id.footerBanner);
        defaultFooter = findViewById(R.id.defaultFooter);
        // After a rotation the fragment manager restores TabsFragment itself; adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.main_container, new TabsFragment(), "Tabs")
                    .commit();
        }
    }
}
