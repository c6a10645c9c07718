package app.chat;

import com.google.android.material.tabs.TabLayout;

/**
 * Of the three callbacks only onTabSelected acts. It sets viewPager to item tab.getPosition().
 */
public class TabSelectionListener implements TabLayout.OnTabSelectedListener {
    public final TabsFragment owner;

    public TabSelectionListener(TabsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        owner.viewPager.setCurrentItem(tab.getPosition());
    }
}
