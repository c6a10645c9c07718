/*
 * Creates the home pager with four page types and a TabLayout whose tabs come from the home_tabs
 * string array, so the array length decides the page count. Tab selection goes through
 * TabSelectionListener, while pager swipes move the selected tab via
 * TabLayoutOnPageChangeListener. A pull on the outer SwipeRefreshLayout reaches refresh, which
 * walks the child fragments and triggers each page's own reload.
 */
package app.chat;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.cricfever.livescores.R;
import com.cricfever.livescores.fragments.BaseFragment;
import com.cricfever.utility.CricStar;
import com.google.android.material.tabs.TabLayout;

/**
 * The home screen: a tab a page (live, upcoming, news, chat) over the pager, and a pull that
 * reloads the pages.
 */
public class TabsFragment extends BaseFragment {

    public TabLayout tabLayout;
    public ViewPager viewPager;
    public SwipeRefreshLayout swipeRefresh;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_tabs, container, false);
        final String[] titles = getResources().getStringArray(R.array.home_tabs);

        tabLayout = rootView.findViewById(R.id.homeTabs);
        viewPager = rootView.findViewById(R.id.homePager);
        // Keeps every page alive: with four titles the limit is 3, so all four pages keep their
        // views and refresh can reach them.
        viewPager.setOffscreenPageLimit(titles.length - 1);
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0:
                        return new LiveMatchesFragment();
                    case 1:
                        return new UpcomingMatchesFragment();
                    case 2:
                        return new NewsFragment();
                    // Every position from 3 up maps to ChatFragment, so extra titles would repeat
                    // the chat page.
                    default:
                        return new ChatFragment();
                }
            }

            @Override
            public int getCount() {
                return titles.length;
            }
        });
        for (String title : titles) {
            tabLayout.addTab(tabLayout.newTab().setText(title));
        }
        tabLayout.addOnTabSelectedListener(new TabSelectionListener(this));
        // Links pager swipes back to the tab strip; without it the selected tab would not follow a
        // swipe.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        swipeRefresh = rootView.findViewById(R.id.homeRefresh);
        swipeRefresh.setOnRefreshListener(new TabsRefreshListener(this));
        return rootView;
    }

    /**
     * Reloads the data of each page whose view is up (the chat list only when logged in), then
     * stops the spinner.
     */
    public static void refresh(TabsFragment fragment) {
        // The child fragments are the pager pages, because FragmentPagerAdapter was given
        // getChildFragmentManager.
        for (Fragment page : fragment.getChildFragmentManager().getFragments()) {
            // A page without a view has not been created yet or has been torn down, so reloading
            // it would touch missing views.
            if (page.getView() == null) {
                continue;
            }
            if (page instanceof LiveMatchesFragment) {
                LiveMatchesFragment.reloadMatches((LiveMatchesFragment) page);
            } else if (page instanceof UpcomingMatchesFragment) {
                UpcomingMatchesFragment.reloadUpcoming((UpcomingMatchesFragment) page);
            } else if (page instanceof NewsFragment) {
                NewsFragment.refreshNews((NewsFragment) page);
            } else if (page instanceof ChatFragment
                    && !TextUtils.isEmpty(CricStar.getInstance().getPreferences().getString("USERNAME", ""))) {
                ChatFragment.loadChatUsers((ChatFragment) page);
            }
        }
        // The reloads are only enqueued, so the spinner stops at once rather than when their
        // answers arrive.
        fragment.stopRefresh(fragment.swipeRefresh);
    }
}
