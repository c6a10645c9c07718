/*
 * Builds the series screen: the title comes from the SeriesTitle argument, and a RecyclerView with
 * dividers lists the matches through UpcomingAdapter. fetchSeriesMatches asks the API for the
 * matches of the SeriesId argument. On a good answer it refills the items list the adapter already
 * holds, then notifies the adapter. Any failure ends in a toast and leaves the list unchanged.
 */
package app.chat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cricfever.livescores.R;
import com.cricfever.livescores.fragments.BaseFragment;

import java.util.ArrayList;

import app.adapter.UpcomingAdapter;
import app.cricket.model.MatchListResponse;
import app.ui.ListDividerDecoration;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One series, from the SeriesId and SeriesTitle arguments: its title and its matches.
 */
public class SeriesDetailFragment extends BaseFragment {

    public RecyclerView matchRecycler;
    /**
     * Handed to UpcomingAdapter by reference, so it must be refilled in place rather than
     * replaced.
     */
    public ArrayList<Object> items = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_series_detail, container, false);
        ((TextView) rootView.findViewById(R.id.seriesTitle)).setText(getArguments().getString("SeriesTitle"));
        matchRecycler = rootView.findViewById(R.id.recyclerUpcoming);
        matchRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        matchRecycler.addItemDecoration(new ListDividerDecoration(getActivity()));
        matchRecycler.setAdapter(new UpcomingAdapter(getActivity(), items));
        // Called after the adapter is set, so the response always has an adapter to notify.
        fetchSeriesMatches();
        return rootView;
    }

    public final void fetchSeriesMatches() {
        // With no network the list stays as it is and only a toast is shown.
        if (!isNetworkAvailable()) {
            showToast(context, getString(R.string.no_internet));
            return;
        }
        createApi(baseURL()).getSeriesMatches(getArguments().getString("SeriesId")).enqueue(new Callback<MatchListResponse>() {
            @Override
            public void onResponse(Call<MatchListResponse> call, Response<MatchListResponse> response) {
                // Boolean.TRUE.equals treats a missing success flag as failure, and a null match
                // list also counts as an error.
                if (response.isSuccessful() && Boolean.TRUE.equals(response.body().getSuccess()) && response.body().getMatches() != null) {
                    // Clearing first means a reload replaces the rows instead of appending
                    // duplicates.
                    items.clear();
                    items.addAll(response.body().getMatches());
                    matchRecycler.getAdapter().notifyDataSetChanged();
                } else {
                    showToast(context, getString(R.string.api_error));
                }
            }

            @Override
            public void onFailure(Call<MatchListResponse> call, Throwable t) {
                // Transport errors such as a timeout get the weak-connection message, separate
                // from the API error above.
                showToast(context, getString(R.string.inter_conn_weak));
            }
        });
    }
}
