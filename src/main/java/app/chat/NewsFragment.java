package app.chat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cricfever.livescores.R;
import com.cricfever.livescores.fragments.BaseFragment;

import app.adapter.NewsAdapter;
import app.listener.RecyclerItemClickListener;
import app.model.NewsResponse;
import app.ui.ListDividerDecoration;

import java.util.ArrayList;

/**
 * News list with swipe-to-refresh. It loads when the view is created and again on each refresh.
 */
public class NewsFragment extends BaseFragment {

    public RecyclerView newsList;
    public ArrayList<NewsResponse.NewsItem> newsItems;
    public NewsAdapter newsAdapter;
    public SwipeRefreshLayout refreshLayout;

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_news, container, false);

        newsList = rootView.findViewById(R.id.recyclerUpcoming);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(g());
        newsList.setLayoutManager(mLayoutManager);
        newsList.setItemAnimator(new d.r.d.g_2());
        newsList.addItemDecoration(new ListDividerDecoration(g()));

        refreshLayout = rootView.findViewById(R.id.swipeRefreshLayout);
        refreshLayout.setOnRefreshListener(new RefreshListener(NewsFragment.this));
        // The refresh spinner cycles through these colours in order.
        refreshLayout.setColorSchemeResources(R.color.colorAccent,
                R.color.colorPrimaryDark,
                R.color.colorPrimary,
                R.color.colorAccent);

        newsList.addOnItemTouchListener(new RecyclerItemClickListener(g(), newsList, new NewsClickListener(this)));

        loadNews();

        return rootView;
    }

    public static void refreshNews(NewsFragment fragment){
        fragment.loadNews();
    }

    /**
     * Loads only when g() is non-null and the network is available. Offline, no message is shown.
     * Each success builds a new list and a new adapter. An empty result keeps the previous
     * adapter. stopRefresh runs only when isSuccess is true.
     */
    public final void loadNews() {
        try {
            if (g() != null) {
                if (isNetworkAvailable()) {
                    startRefresh(refreshLayout);
                    createApi(newsURL()).getNews().a(new l.f_2<NewsResponse>() {
                        @Override
                        public void a(l.d_2<NewsResponse> call, l.c0<NewsResponse> response) {
                            try {
                                if (response.b.isSuccess()) {
                                    newsItems = new ArrayList<>();
                                    if (response.b.getData().size() > 0) {
                                        newsItems.addAll(response.b.getData());
                                        newsAdapter = new NewsAdapter(g(), newsItems);
                                        newsList.setAdapter(newsAdapter);
                                        newsAdapter.a_4.b();
                                    }
                                    stopRefresh(refreshLayout);
                                }
                            } catch (Exception e) {
                            }
                        }

                        // Failures are ignored.
                        @Override
                        public void a(l.d_2<NewsResponse> call, Throwable t) {

                        }
                    });
                }
            }
        } catch (Exception e) {
        }
    }

}
