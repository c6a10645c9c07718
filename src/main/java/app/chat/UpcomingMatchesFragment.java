/*
 * Lists upcoming matches: fetchUpcoming requests them over Retrofit and, on success, replaces
 * items and sets a fresh UpcomingAdapter on the recycler. The refresh spinner starts with each
 * request and is stopped on every outcome of the call, while server errors, failed calls and lost
 * connectivity show a toast. Swipe-to-refresh goes through ListRefreshListener, and reloadUpcoming
 * is a static entry point to the same fetch.
 */
package app.chat;

import android.content.Context;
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

import java.util.ArrayList;

import app.adapter.UpcomingAdapter;
import app.cricket.model.MatchListResponse;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpcomingMatchesFragment extends BaseFragment {

    public RecyclerView                    upcomingRecycler;
    public SwipeRefreshLayout              swipeRefresh;
    /**
     * Cached activity used by the response callbacks to build toasts and strings.
     */
    public Context                         activityContext;
    public UpcomingAdapter                 upcomingAdapter;

    /**
     * Backing list for UpcomingAdapter, typed as Object; each successful response replaces its
     * contents.
     */
    public ArrayList<Object> items = new ArrayList<Object>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View                rootView = inflater.inflate(R.layout.upcoming_match_fragment, container, false);
        activityContext = getActivity();

        upcomingRecycler = rootView.findViewById(R.id.recyclerUpcoming);
        LinearLayoutManager layoutManager=new LinearLayoutManager(getActivity().getApplicationContext());
        upcomingRecycler.setLayoutManager(layoutManager);
        upcomingRecycler.setItemAnimator(new DefaultItemAnimator());
        upcomingRecycler.addItemDecoration(new ListItemDecoration(this,getActivity(), LinearLayoutManager.VERTICAL));

        swipeRefresh = rootView.findViewById(R.id.swipeRefreshLayout);
        swipeRefresh.setOnRefreshListener(new ListRefreshListener(UpcomingMatchesFragment.this));


        //Setting the color of refresh icon
        swipeRefresh.setColorSchemeResources(R.color.colorPrimaryDark,R.color.toolbar,R.color.colorPrimaryDark_trans,R.color.box_bg);
        // Refresh items
        fetchUpcoming();

        // Runs right after the fetch is enqueued, before any response fills items.
        loadNativeAds(items,2);

        return rootView;


    }


    /**
     * Without network only a no_internet toast shows and the spinner is not started.
     */
    public final void fetchUpcoming() {
        if(isNetworkAvailable()) {
            startRefresh(swipeRefresh);
            Call<MatchListResponse> upcoming  = createApi(baseURL()).getUpcomingMatches();
            upcoming.enqueue(new Callback<MatchListResponse>() {
                @Override
                public void onResponse(Call<MatchListResponse> call, Response<MatchListResponse> httpResponse) {
                    try {
                        MatchListResponse response = httpResponse.body();
                        // A false success flag stops the spinner and shows api_error; a null body
                        // or match list throws, and the catch stops the spinner without a toast.
                        if (response.getSuccess()) {
                            // Items are cleared before the size check. With zero items the adapter
                            // is rebuilt over the empty list.
                            items.clear();
                            int itemCount = response.getMatches().size();
                            if(itemCount>0) {
                                for(int i=0;i<itemCount;i++) {
                                    items.add(response.getMatches().get(i));
                                }
                            }
                            // A new adapter is built over items on every success instead of
                            // updating the old one.
                            upcomingAdapter = new UpcomingAdapter(getActivity(), items);
                            upcomingRecycler.setAdapter(upcomingAdapter);
                            upcomingAdapter.notifyDataSetChanged();
                            stopRefresh(swipeRefresh);
                        } else {
                            stopRefresh(swipeRefresh);
                            showToast(activityContext,activityContext.getString(R.string.api_error));
                        }
                    } catch (Exception e) {
                        stopRefresh(swipeRefresh);
                    }
                }

                @Override
                public void onFailure(Call<MatchListResponse> call, Throwable t) {
                    // A failed call stops the spinner and shows inter_conn_weak.
                    stopRefresh(swipeRefresh);
                    showToast(activityContext,activityContext.getString(R.string.inter_conn_weak));
                }
            });
        }else {
            showToast(activityContext,getString(R.string.no_internet));
        }
    }

    /**
     * Static route to fetchUpcoming.
     */
    public static void reloadUpcoming(UpcomingMatchesFragment matchesFragment) {
        matchesFragment.fetchUpcoming();
    }

    /**
     * The empty body writes nothing to outState.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

}
