/*
 * Shows news items in a pull-to-refresh RecyclerView. onCreateView sets up the list, the refresh
 * listener and the row-tap listener, then calls loadNews. refreshNews gives other classes a static
 * way to call loadNews. Each successful load with items replaces newsItems and newsAdapter
 * together, so the two always describe the same list.
 */
package app.chat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cricfever.livescores.R;
import com.cricfever.livescores.fragments.BaseFragment;

import app.adapter.NewsAdapter;
import app.util.RecyclerItemClickListener;
import app.model.NewsResponse;
import app.ui.ListDividerDecoration;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewsFragment extends BaseFragment {

    public RecyclerView newsList;
    /**
     * Replaced rather than refilled on each successful load; the new adapter is built over the new
     * list.
     */
    public ArrayList<NewsResponse.NewsItem> newsItems;
    public NewsAdapter newsAdapter;
    public SwipeRefreshLayout refreshLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_news, container, false);

        newsList = rootView.findViewById(R.id.recyclerUpcoming);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        newsList.setLayoutManager(mLayoutManager);
        newsList.setItemAnimator(new DefaultItemAnimator());
        newsList.addItemDecoration(new ListDividerDecoration(getActivity()));

        refreshLayout = rootView.findViewById(R.id.swipeRefreshLayout);
        refreshLayout.setOnRefreshListener(new RefreshListener(NewsFragment.this));
        // The refresh spinner cycles through these four colours, with the accent appearing twice.
        refreshLayout.setColorSchemeResources(R.color.colorAccent,
                R.color.colorPrimaryDark,
                R.color.colorPrimary,
                R.color.colorAccent);

        // Row taps go through RecyclerItemClickListener to a NewsClickListener given this
        // fragment.
        newsList.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), newsList, new NewsClickListener(this)));

        // The first load starts as soon as the view is built; with no network the list stays
        // empty.
        loadNews();

        return rootView;
    }

    /**
     * Takes the fragment as an argument and only forwards to its loadNews.
     */
    public static void refreshNews(NewsFragment fragment){
        fragment.loadNews();
    }

    /**
     * Loads only when getActivity() is non-null and the network is available. Offline, no message is shown.
     * Each success with items builds a new list and a new adapter. An empty result keeps the
     * previous list and adapter. stopRefresh runs on every response.
     */
    public final void loadNews() {
        try {
            if (getActivity() != null) {
                if (isNetworkAvailable()) {
                    startRefresh(refreshLayout);
                    createApi(newsURL()).getNews().enqueue(new Callback<NewsResponse>() {
                        @Override
                        public void onResponse(Call<NewsResponse> call, Response<NewsResponse> response) {
                            // The spinner stops before the body is read, so it stops even when
                            // reading the body throws.
                            stopRefresh(refreshLayout);
                            try {
                                // Retrofit gives a null body for an HTTP error status; the
                                // resulting exception is caught and the list is left as it was.
                                if (response.body().isSuccess()) {
                                    if (response.body().getData().size() > 0) {
                                        newsItems = new ArrayList<>();
                                        newsItems.addAll(response.body().getData());
                                        newsAdapter = new NewsAdapter(getActivity(), newsItems);
                                        newsList.setAdapter(newsAdapter);
                                        newsAdapter.notifyDataSetChanged();
                                    }
                                }
                            } catch (Exception e) {
                            }
                        }

                        // A failure stops the spinner and shows the weak-connection message.
                        @Override
                        public void onFailure(Call<NewsResponse> call, Throwable t) {
                            stopRefresh(refreshLayout);
                            showToast(context, context.getString(R.string.inter_conn_weak));
                        }
                    });
                }
            }
        } catch (Exception e) {
        }
    }

}
