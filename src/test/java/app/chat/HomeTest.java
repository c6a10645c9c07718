/*
 * Tests the home screen: the tabs fragment in main_container, its four tabs kept in step with the
 * pager both ways, and the default footer shown at start. It also checks that a pull reloads the
 * upcoming and news pages and then stops the shared spinner.
 */
package app.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import com.cricfever.Activity.MultiHomeActivity;
import com.cricfever.livescores.R;

import org.junit.Test;

public class HomeTest extends AppHarness {

    @Test
    public void startShowsTheHomeTabsAndTheDefaultFooter() {
        MultiHomeActivity activity = start();
        TabsFragment tabs = (TabsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_container);
        assertEquals(4, tabs.tabLayout.getTabCount());
        // Selecting a tab moves the pager, and moving the pager selects the tab.
        tabs.tabLayout.getTabAt(2).select();
        assertEquals(2, tabs.viewPager.getCurrentItem());
        tabs.viewPager.setCurrentItem(3);
        assertEquals(3, tabs.tabLayout.getSelectedTabPosition());
        // The footers are static fields of the activity, shared across instances.
        assertEquals(View.VISIBLE, MultiHomeActivity.defaultFooter.getVisibility());
        assertEquals(View.GONE, MultiHomeActivity.footerBanner.getVisibility());
    }

    @Test
    public void pullReloadsThePagesAndStopsTheSpinner() throws Exception {
        final TabsFragment tabs = (TabsFragment) start().getSupportFragmentManager().findFragmentById(R.id.main_container);
        // Both pages must finish their first load before the pull, so the counts go from 1 to 2.
        waitFor(() -> requestsTo("/cricket/upcoming") == 1 && requestsTo("/news/list") == 1);
        // The spinner is turned on first, so the final check proves the reload turned it off.
        tabs.swipeRefresh.setRefreshing(true);
        pull(tabs.swipeRefresh);
        waitFor(() -> requestsTo("/cricket/upcoming") == 2 && requestsTo("/news/list") == 2);
        assertFalse(tabs.swipeRefresh.isRefreshing());
    }
}
