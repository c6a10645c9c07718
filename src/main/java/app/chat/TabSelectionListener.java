package app.chat;

import com.google.android.material.tabs.TabLayout;

/**
 * Of the three callbacks only c acts. It sets viewPager to item tab.d.
 */
public class TabSelectionListener implements TabLayout.d_2 {
    public final TabsFragment mListener;

    public TabSelectionListener(TabsFragment callback) {
        mListener = callback;
    }

    @Override
    public void a(TabLayout.g_2 tab) {
    }

    @Override
    public void b(TabLayout.g_2 tab) {
    }

    @Override
    public void c(TabLayout.g_2 tab) {
        mListener.viewPager.setCurrentItem(tab.d);
    }
}
