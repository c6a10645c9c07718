/*
 * Tests the live matches page. On start it loads /cricket/live into a pager and /cricket/series
 * into a list, stores footer fields from the live data in preferences and shows the footer banner.
 * Tests call the socket listeners directly after quietSocket disconnects the real socket. Polling
 * through scheduler starts when socket updates are unavailable and stops with onStop. Tapping a
 * series shows SeriesDetailFragment in place of the tabs, and back restores them.
 */
package app.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.cricfever.Activity.MultiHomeActivity;
import com.cricfever.livescores.R;
import com.google.android.material.tabs.TabLayout;

import org.json.JSONObject;
import org.junit.Test;

public class LiveMatchesTest extends AppHarness {

    /**
     * Match 1 has no footer fields. Match 2 carries an image footer, its redirect and ad text.
     */
    static final String LIVE = "[{\"MatchId\":1,\"Title\":\"1st Test\",\"TeamA\":\"India\",\"TeamB\":\"England\","
            + "\"TeamAImage\":\"ind.png\",\"TeamBImage\":\"eng.png\",\"Result\":\"India lead by 20\"},"
            + "{\"MatchId\":2,\"Title\":\"2nd ODI\",\"TeamA\":\"Kenya\",\"TeamB\":\"Oman\",\"footertype\":\"image\","
            + "\"footerurl\":\"http://127.0.0.1:3005/banner.png\",\"footerredirect\":\"http://127.0.0.1:3005/offer\","
            + "\"adcontent\":\"ad text\"}]";

    LiveMatchesFragment startLive() throws Exception {
        respond("/cricket/live", LIVE);
        respond("/cricket/series", "[{\"SeriesId\":\"7\",\"SeriesTitle\":\"Ashes\"}]");
        start();
        final LiveMatchesFragment live = page(LiveMatchesFragment.class);
        // Waits for both loads: two matches in the pager and the series adapter created.
        waitFor(() -> live.matchAdapter.getCount() == 2 && live.seriesAdapter != null);
        return live;
    }

    /** The real socket finds no server: the connect error starts polling; then it is quieted. */
    void quietSocket(final LiveMatchesFragment live) throws Exception {
        // With no socket server, the connect error starts polling, so waiting for scheduler proves
        // that happened before it is stopped.
        waitFor(() -> live.scheduler != null);
        live.socket.disconnect();
        // Gives the socket's own thread time to deliver any events that were still pending at
        // disconnect.
        Thread.sleep(100);
        // Stops polling so later request counts come only from the test's own actions.
        live.stopRefreshTimer();
    }

    @Test
    public void liveListFillsPagerSeriesAndFooter() throws Exception {
        LiveMatchesFragment live = startLive();
        View page = live.viewPager.getChildAt(0);
        assertEquals("1st Test", ((TextView) page.findViewById(R.id.matchTitle)).getText().toString());
        assertEquals("India", ((TextView) page.findViewById(R.id.teamA)).getText().toString());
        assertEquals("India lead by 20", ((TextView) page.findViewById(R.id.matchResult)).getText().toString());
        // The page's tab strip has one tab per live match.
        assertEquals(2, ((TabLayout) live.rootView.findViewById(R.id.tabLayout)).getTabCount());
        assertEquals("Ashes", live.seriesList.get(0).getSeriesTitle());
        assertEquals(1, live.seriesAdapter.getItemCount());
        // The footer values are taken from the match that carries them.
        assertEquals("http://127.0.0.1:3005/banner.png", live.prefs.getString("starMainfooterurl", ""));
        assertEquals("ad text", live.prefs.getString("adContent", ""));

        // An image footer shows the banner and hides the default footer.
        assertEquals(View.VISIBLE, MultiHomeActivity.footerBanner.getVisibility());
        assertEquals(View.GONE, MultiHomeActivity.defaultFooter.getVisibility());
        // Clicking the banner opens the stored redirect with ACTION_VIEW.
        MultiHomeActivity.footerBanner.performClick();
        Intent opened = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("http://127.0.0.1:3005/offer", opened.getDataString());
    }

    @Test
    public void socketScoresUpdateEveryMatchWithTheirIdAndNoOther() throws Exception {
        LiveMatchesFragment live = startLive();
        quietSocket(live);
        live.connectionEstablishedListener.call(new JSONObject());
        // A JSON object on the connection event subscribes to broadcastScore.
        assertTrue(live.socket.hasListeners("broadcastScore"));

        // MatchId 99 matches no entry, so nothing changes.
        live.scoreListener.call(new JSONObject("{\"MatchId\":99,\"TeamA\":\"Nobody\"}"));
        assertEquals("India", live.matchList.get(0).getTeamA());
        assertEquals("Kenya", live.matchList.get(1).getTeamA());

        // An update for MatchId 1 replaces that match's teams.
        live.scoreListener.call(new JSONObject("{\"MatchId\":1,\"TeamA\":\"IND 120/2\",\"TeamB\":\"ENG\"}"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("IND 120/2", live.matchList.get(0).getTeamA());
        // The result is missing from the update, so it becomes "".
        assertEquals("", live.matchList.get(0).getResult());
        assertEquals(1, live.matchList.get(0).getPosition());
        // Position 1 and non-null extras are set on the updated match only, and the other match
        // keeps null extras.
        assertNotNull(live.matchList.get(0).getExtras());
        assertNull(live.matchList.get(1).getExtras());
        View page = live.viewPager.getChildAt(0);
        // After idling, the pager page shows the new score.
        assertEquals("IND 120/2", ((TextView) page.findViewById(R.id.teamA)).getText().toString());
    }

    @Test
    public void nullScoreReloadsAndAnErrorKeepsTheShownMatches() throws Exception {
        final LiveMatchesFragment live = startLive();
        quietSocket(live);
        final int before = requestsTo("/cricket/live");
        respond("/cricket/live", 500, "[]");
        // A null score triggers a fresh /cricket/live request.
        live.scoreListener.call(JSONObject.NULL);
        waitFor(() -> requestsTo("/cricket/live") > before);
        shadowOf(Looper.getMainLooper()).idle();
        // The reload got a 500, so the two matches already shown stay.
        assertEquals(2, live.matchList.size());
        assertEquals(2, live.matchAdapter.getCount());
    }

    @Test
    public void footerIsBoundOnce() throws Exception {
        LiveMatchesFragment live = startLive();
        MultiHomeActivity.footerBanner.setVisibility(View.GONE);
        MultiHomeActivity.defaultFooter.setVisibility(View.VISIBLE);
        // A second updateFooter call leaves the reset footer alone, so the banner is bound only
        // once.
        live.updateFooter();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, MultiHomeActivity.footerBanner.getVisibility());
    }

    @Test
    public void stringReplyStartsPollingAndOnStopEndsIt() throws Exception {
        final LiveMatchesFragment live = startLive();
        quietSocket(live);
        assertNull(live.scheduler);
        final int before = requestsTo("/cricket/live");
        // A string on the connection event means no socket updates, so polling starts.
        live.connectionEstablishedListener.call("no socket updates");
        assertNotNull(live.scheduler);
        // Polling sends a new /cricket/live request.
        waitFor(() -> requestsTo("/cricket/live") > before);
        // onStop clears scheduler and a later resume sets it again.
        controller.pause().stop();
        assertNull(live.scheduler);
        controller.start().resume();
        assertNotNull(live.scheduler);

        controller.pause().stop().destroy();
        // The activity is destroyed here, so the teardown skips doing it twice.
        controller = null;
        // Destroy removes the connect_error listener from the socket.
        assertFalse(live.socket.hasListeners("connect_error"));
        // A score arriving after destroy must not throw.
        live.scoreListener.call(new JSONObject("{\"MatchId\":1}"));
    }

    @Test
    public void tappingASeriesOpensItsMatchesAndBackReturns() throws Exception {
        // The series reply lists its matches under AllMatch.
        respond("/cricket/series/matches", "{\"success\":true,\"AllMatch\":[{\"Title\":\"Ashes 1st Test\","
                + "\"TeamA\":\"England\",\"TeamB\":\"Australia\",\"Venue\":\"Lord's\"}]}");
        LiveMatchesFragment live = startLive();
        // Row 0 is the Ashes series.
        tap(live.matchRecycler, 0);
        final SeriesDetailFragment detail = (SeriesDetailFragment) controller.get().getSupportFragmentManager()
                .findFragmentById(R.id.main_container);
        waitFor(() -> detail.items.size() == 1);
        assertEquals("Ashes", ((TextView) detail.getView().findViewById(R.id.seriesTitle)).getText().toString());
        // The tapped series' id 7 is sent as the SeriesId query parameter.
        assertEquals("7", lastRequestTo("/cricket/series/matches").getRequestUrl().queryParameter("SeriesId"));
        assertEquals(1, detail.matchRecycler.getAdapter().getItemCount());

        // Back pops the detail fragment and brings the tabs back.
        controller.get().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(controller.get().getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof TabsFragment);
    }
}
