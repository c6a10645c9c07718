package app.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.view.View;

import com.cricfever.Activity.MultiHomeActivity;
import com.cricfever.livescores.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void startShowsTheHomeTabsAndTheDefaultFooter() {
        MultiHomeActivity activity = Robolectric.setupActivity(MultiHomeActivity.class);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        TabsFragment tabs = (TabsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_container);
        assertEquals(4, tabs.tabLayout.getTabCount());
        tabs.tabLayout.getTabAt(2).select();
        assertEquals(2, tabs.viewPager.getCurrentItem());
        assertEquals(View.VISIBLE, MultiHomeActivity.defaultFooter.getVisibility());
        assertEquals(View.GONE, MultiHomeActivity.footerBanner.getVisibility());
    }
}
