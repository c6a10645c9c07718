/*
 * Shows live matches as pages of a ViewPager and series as rows of a RecyclerView, both loaded
 * over Retrofit, and keeps scores current through a Socket.IO connection with a REST polling
 * fallback. onCreateView requests series and matches, then connects the socket, sends
 * CONNECTION_REQUEST with the device's ANDROID_ID and registers the connection listeners. The
 * CONNECTION_ESTABLISHED reply decides the mode: scoreListener merges pushed scores into
 * matchList, while disconnects, connection errors or a String reply start startRefreshTimer, which
 * calls fetchMatches every second. Footer banner settings travel from the match response through
 * SharedPreferences into updateFooter, and the lifecycle methods attach, detach and stop these
 * feeds.
 */
package app.chat;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cricfever.Activity.MultiHomeActivity;
import com.cricfever.livescores.R;
import com.cricfever.livescores.fragments.BaseFragment;
import com.cricfever.utility.CricStar;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import app.adapter.MatchAdapter;
import app.adapter.SeriesAdapter;
import app.cricket.MatchExtras;
import app.cricket.SeriesInfo;
import app.cricket.model.MatchInfo;
import app.util.RecyclerItemClickListener;
import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LiveMatchesFragment extends BaseFragment {


    public View                   rootView;
    public RecyclerView           matchRecycler;
    public SeriesAdapter          seriesAdapter;
    public SwipeRefreshLayout     swipeRefresh;
    public ArrayList<SeriesInfo> seriesList;
    public ArrayList<MatchInfo> matchList;
    public MatchAdapter matchAdapter;
    public SharedPreferences prefs;
    public static int      instanceCount;
    /**
     * Non-null only while polling runs; startRefreshTimer creates it only when null, so the
     * several listeners that start polling never stack a second timer.
     */
    public ScheduledExecutorService scheduler;
    /**
     * Keeps its last value after polling stops, which lets onResume tell that polling ran before
     * onStop and restart it.
     */
    public ScheduledFuture<?> pollTask;
    public int pollCounter = 0;
    /**
     * When true, the next connect event logs the socket state and clears it.
     */
    public boolean pendingConnect = false;
    /**
     * Set after the first banner load so updateFooter sets the image and its click handler only
     * once per fragment instance.
     */
    public boolean footerLoaded = false;
    public ViewPager viewPager;

    public Socket                   socket                     ;

    {
        // Each fragment instance builds its own socket from the socket_url string resource without
        // connecting it; a malformed URI is only printed and leaves socket null.
        try {
            socket = IO.socket(CricStar.getInstance().getString(R.string.socket_url));
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * Losing the connection switches to polling, so scores keep refreshing through fetchMatches.
     */
    public Emitter.Listener disconnectListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            Log.e(" onDisconnect "," onDisconnect ");
            startPolling(LiveMatchesFragment.this);
        }
    };
    public Emitter.Listener connectListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            Log.e(" onConnect ",""+args.toString());
            if(pendingConnect){
                Log.e(" onConnect ",""+ socket.connected());
                pendingConnect = false;
            }
        }
    };
    /**
     * A failed connection attempt also falls back to polling; onDestroy removes this same listener
     * from connect_timeout as well as connect_error.
     */
    public Emitter.Listener connectErrorListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            Log.e(" onConnectError "," onConnectError ");
            startPolling(LiveMatchesFragment.this);
        }
    };
    public Emitter.Listener reconnectListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            Log.e(" onReconnection ",""+args.toString());
        }
    };


    /**
     * The first argument of the server's reply chooses the feed: a String means polling starts;
     * any other payload subscribes scoreListener to broadcastScore, falling back to polling if
     * that throws. A reply with no arguments throws on args[0] and is only printed.
     */
    public Emitter.Listener connectionEstablishedListener = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            try {
                Log.e(" onConnectionEstb ", "" + socket.connected());
                if (args[0] instanceof String) {
                    startRefreshTimer();
                    Log.e(" Response [0]", "" + args[0]);
                } else {
                    try {
                        socket.on("broadcastScore", scoreListener);
                    } catch (Exception e) {
                        Log.e(" Exception ", " mCallApi");
                        startRefreshTimer();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * List and adapter are touched only inside runOnUiThread, since socket events may arrive on a
     * background thread. Nothing runs once the fragment is detached.
     */
    public Emitter.Listener scoreListener = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            if (getActivity() == null) {
                return;
            }
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Gson gson = new Gson();
                        // The payload's string form is parsed as MatchExtras; a null result, or a
                        // parse failure caught below, reloads the whole list through fetchMatches
                        // instead.
                        MatchExtras matchInfo = gson.fromJson(args[0].toString(), MatchExtras.class);
                        if(matchInfo==null){
                            reloadMatches(LiveMatchesFragment.this);
                            return;
                        }
                        // Every entry whose id matches is updated in place: teams and images come
                        // from the event, position is set to 1, result is cleared and the full
                        // event is kept as extras. For an event with id 42 and matchList holding
                        // id 42 at index 3, only the entry at index 3 changes, and the adapter
                        // redraws all pages.
                        for (int i = 0; i < matchList.size(); i++) {
                            if (matchInfo.getMatchId() == matchList.get(i).getMatchId()) {
                                Log.e(" stream Main", "" + args[0].toString());
                                try {
                                    MatchInfo match = matchList.get(i);
                                    match.setMatchId(matchInfo.getMatchId());
                                    match.setTeamA(matchInfo.getTeamA());
                                    match.setTeamB(matchInfo.getTeamB());
                                    match.setTeamAImage(matchInfo.getTeamAImage());
                                    match.setTeamBImage(matchInfo.getTeamBImage());
                                    match.setPosition(1);
                                    match.setResult("");
                                    match.setExtras(matchInfo);

                                    matchAdapter.notifyDataSetChanged();
                                } catch (Exception e) {

                                }
                            }
                        }
                    }catch (Exception e){
                        reloadMatches(LiveMatchesFragment.this);
                    }
                }
            });
        }
    };

    /**
     * Fragments need a public no-argument constructor so the system can recreate them.
     */
    public LiveMatchesFragment(){
    }


    /**
     * Subscribes again on return to the foreground, but only when socket.connected() is true. onPause
     * removes the listener, so scores update the list only while resumed. Polling that onStop
     * ended (pollTask set, scheduler null) starts again.
     */
    @Override
    public void onResume() {
        if (socket != null && socket.connected()) {
            socket.on("broadcastScore", scoreListener);
        }
        if (pollTask != null && scheduler == null) {
            startRefreshTimer();
        }
        super.onResume();
    }

    /**
     * Closes the socket, also while it is still connecting, removes its listeners and stops polling.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (socket != null) {
            socket.disconnect();
            socket.off("connect", connectListener);
            socket.off("disconnect", disconnectListener);
            socket.off("connect_error", connectErrorListener);
            socket.off("connect_timeout", connectErrorListener);
            socket.off("CONNECTION_ESTABLISHED", connectionEstablishedListener);
            socket.off("broadcastScore", scoreListener);
            socket.off("reconnect", reconnectListener);
        }
        stopRefreshTimer();
    }

    @Override
    public void onStop() {
        // Polling stops while the screen is not visible, but pollTask keeps its value so onResume
        // can restart it; the socket stays connected.
        super.onStop();
        if (scheduler != null) {
            pollTask.cancel(true);
            scheduler.shutdownNow();
            scheduler = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (socket != null && socket.connected()) {
            socket.off("broadcastScore", scoreListener);
        }
    }

    /**
     * Static route to startRefreshTimer used from the socket listeners; calls while polling
     * already runs do nothing.
     */
    public static void startPolling(LiveMatchesFragment fragment) {
        fragment.startRefreshTimer();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_multiple_match, container, false);
        prefs = CricStar.getInstance().getPreferences();

        // Created before the series request is sent, since SeriesListCallback appends to it.
        seriesList = new ArrayList<>();
        matchRecycler = rootView.findViewById(R.id.recyclerUpcommingMatches);
        LinearLayoutManager layoutManager=new LinearLayoutManager(getActivity());
        matchRecycler.setLayoutManager(layoutManager);
        matchRecycler.setItemAnimator(new DefaultItemAnimator());

        // matchList exists before fetchMatches enqueues its request, and the adapter built further
        // down must exist by the time the response arrives, since the callback calls matchAdapter
        // directly.
        matchList = new ArrayList<>();

        // Row taps go to SeriesClickListener, which looks up seriesList by position, matching the
        // SeriesAdapter that SeriesListCallback later puts on this recycler.
        matchRecycler.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), matchRecycler, new SeriesClickListener(this)));

        swipeRefresh = rootView.findViewById(R.id.swipeRefreshLayout);
        swipeRefresh.setRefreshing(false);
        // The pull gesture is off; the spinner is driven only by startRefresh and stopRefresh.
        swipeRefresh.setEnabled(false);

        swipeRefresh.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimaryDark,R.color.colorPrimary,R.color.colorAccent);
        startRefresh(swipeRefresh);

        fetchMatches();

        // Checking Network Availability
        try{
            if(getActivity()!=null && isNetworkAvailable()){
                startRefresh(swipeRefresh);
                // Series load only when an activity is attached and the network is up; any
                // exception while building the call is swallowed.
                Call<ArrayList<SeriesInfo>> call=createApi(baseURL()).getSeries();
                call.enqueue(new SeriesListCallback(LiveMatchesFragment.this));
            }

        }catch (Exception e){
            //Ignore
        }

        dismissProgress();

        viewPager = rootView.findViewById(R.id.viewPager);
        // Live matches are shown as pages, with the tab layout following the pager; matchAdapter
        // wraps the same matchList that fetchMatches fills.
        matchAdapter                  = new MatchAdapter(getActivity(), matchList, teamURL());
        viewPager.setAdapter                          (matchAdapter);
        TabLayout tabLayout = rootView.findViewById(R.id.tabLayout);
        tabLayout.setupWithViewPager(viewPager, true);

        // With a connected socket only the score subscription is added; otherwise the socket
        // connects, the device's ANDROID_ID goes as userid in CONNECTION_REQUEST, and listeners
        // for the handshake reply, disconnects, connects, errors and reconnects are registered.
        // Any exception here is logged and leaves the screen on its REST data.
        if(isNetworkAvailable()) {
            if (socket.connected()) {
                socket.on("broadcastScore", scoreListener);
            }else if (socket != null && !socket.connected()) {
                try {
                    Log.e("connected" ,"connected");
                    socket.connect();
                    JSONObject obj = new JSONObject();
                    obj.put("userid", Settings.Secure.getString(getActivity().getContentResolver(),
                            Settings.Secure.ANDROID_ID));
                    socket.emit("CONNECTION_REQUEST", obj);
                    socket.on("CONNECTION_ESTABLISHED", connectionEstablishedListener);
                    socket.on("disconnect", disconnectListener);
                    socket.on("connect", connectListener);
                    socket.on("connect_error", connectErrorListener);
                    socket.on("reconnect", reconnectListener);
                } catch (Exception e) {
                    Log.e(" Exception ", "" + e.getMessage());
                }
            }
        }
        // Shows any footer stored by an earlier response right away, before the new match response
        // arrives.
        updateFooter();

        return rootView;
    }

    /**
     * On HTTP 200 the list is cleared and refilled from the body in order, then the adapter is
     * told and the spinner stopped; other codes leave list and spinner as they were, and failures
     * are only logged. Polling calls this every second.
     */
    public final void fetchMatches() {
        try{
            if(isNetworkAvailable()) {
                Call<ArrayList<MatchInfo>> callMatches = createApi(baseURL()).getLiveMatches();
                callMatches.enqueue(new Callback<ArrayList<MatchInfo>>() {
                    @Override
                    public void onResponse(Call<ArrayList<MatchInfo>> call, Response<ArrayList<MatchInfo>> response) {
                        try {
                            if(response.code() == 200) {
                                    matchList.clear();
                                    for(int i=0;i<response.body().size();i++) {
                                        // Footer URL and redirect are stored only from entries
                                        // with a non-empty footer type and a URL; when several
                                        // qualify, the last one's values remain. updateFooter then
                                        // runs, but the image is set only once per instance.
                                        if(response.body().get(i).getFooterType().length()>0 && response.body().get(i).getFooterUrl()!=null){
                                            savePreference(LiveMatchesFragment.this,"starMainfooterurl",response.body().get(i).getFooterUrl());
                                            savePreference(LiveMatchesFragment.this,"starMainfooterredirect",response.body().get(i).getFooterRedirect());

                                            updateFooter();
                                        }
                                        // Ad content from each entry that has it is stored under
                                        // adContent, the last such entry winning.
                                        if(response.body().get(i).getAdContent()!=null){
                                            savePreference(LiveMatchesFragment.this,"adContent",response.body().get(i).getAdContent());

                                        }
                                        matchList.add(response.body().get(i));
                                    }

                                    matchAdapter.setMatches(matchList);
                                    matchAdapter.notifyDataSetChanged();
                                    stopRefresh(swipeRefresh);
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<ArrayList<MatchInfo>> call, Throwable t) {
                        Log.e("onFailure " , ""+t.getMessage());
                    }
                });
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Static route to fetchMatches, used by scoreListener's reload path.
     */
    public static void reloadMatches(LiveMatchesFragment fragment) {
        fragment.fetchMatches();
    }

    /**
     * The first fetch runs at once and the next ones every second on one background thread; each
     * tick only enqueues an asynchronous request, so slow responses do not delay later ticks and
     * can overlap.
     */
    public final void startRefreshTimer() {
        try {
            if (scheduler == null) {
                scheduler = Executors.newSingleThreadScheduledExecutor();
                pollTask = scheduler.scheduleAtFixedRate(new Runnable() {
                    public void run() {
                        pollCounter++;
                        fetchMatches();
                    }
                }, 0, 1, TimeUnit.SECONDS);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Writes only when the stored value is empty or differs, so identical values repeated by
     * polling skip the write. Example: stored "x" and value "x" writes nothing; stored "x" and
     * value "y" writes "y". Before onCreateView sets prefs, nothing is written.
     */
    public static  void savePreference(LiveMatchesFragment fragment,String key, String value) {

        if(fragment.prefs!=null){
            if(TextUtils.isEmpty(fragment.prefs.getString(key,"")) || !fragment.prefs.getString(key,"").equals(value) ){
                SharedPreferences.Editor editor = fragment.prefs.edit();
                editor.putString(key, value);
                editor.apply();
            }

        }

    }

    /**
     * Picks the runnable by whether a footer URL is stored: an empty URL shows the default footer
     * and hides the banner on each call; a stored URL shows the banner, loads it through Glide
     * with memory cache skipped and disk caching on, and opens the stored redirect on tap when it
     * is non-empty. With no activity attached the call throws and is ignored.
     */
    public final void updateFooter() {
        try{
            if(prefs!=null){

                getActivity().runOnUiThread(!TextUtils.isEmpty(prefs.getString("starMainfooterurl", ""))?new Runnable() {
                    @Override
                    public void run() {

                        try {
                            if(!footerLoaded) {
                                MultiHomeActivity.footerBanner.setVisibility(View.VISIBLE);
                                MultiHomeActivity.defaultFooter.setVisibility(View.GONE);
                                Glide.with(getActivity())
                                        .load(prefs.getString("starMainfooterurl", ""))
                                        .skipMemoryCache(true)
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .into(MultiHomeActivity.footerBanner);
                                MultiHomeActivity.footerBanner.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        if (!TextUtils.isEmpty(prefs.getString("starMainfooterredirect", ""))) {
                                            openUrl(prefs.getString("starMainfooterredirect", ""));
                                        }
                                    }
                                });
                                footerLoaded = true;
                            }
                        }catch (Exception e){
                            //Ignore
                        }
                    }
                }:new Runnable() {
                    @Override
                    public void run() {
                        MultiHomeActivity.defaultFooter.setVisibility(View.VISIBLE);
                        MultiHomeActivity.footerBanner.setVisibility(View.GONE);
                    }
                });

            }
        }catch (Exception e){
            //Ignore
        }
    }

    /**
     * Same teardown as onStop, run from onDestroy; pollTask is left set.
     */
    public final void stopRefreshTimer() {
        if (scheduler != null) {
            pollTask.cancel(true);
            scheduler.shutdownNow();
            scheduler = null;
        }
    }
}
