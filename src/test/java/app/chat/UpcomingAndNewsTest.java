/*
 * Tests for the upcoming and news pages, each of which registers server replies with respond
 * before start so the first load sees them, then waits on page state and drives refreshes with
 * pull and taps with tap. Toasts are read through ShadowToast, and the activity controller from
 * the harness is used both to read started intents and, in one test, to destroy the screen while a
 * request is still in flight.
 */
package app.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.cricfever.Activity.NewsDetailView;
import com.cricfever.livescores.R;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import app.adapter.NewsAdapter;

public class UpcomingAndNewsTest extends AppHarness {

    /**
     * One fixture reused to build lists of two, one or zero identical matches.
     */
    static final String MATCH = "{\"Title\":\"3rd T20\",\"TeamA\":\"Nepal\",\"TeamB\":\"Oman\","
            + "\"Matchtime\":\"10:00\",\"Venue\":\"Kirtipur\",\"Result\":\"Not started\"}";

    /**
     * Waits for both the adapter and the spinner to settle so callers start from two shown rows
     * and no refresh in progress.
     */
    UpcomingMatchesFragment startUpcoming() throws Exception {
        respond("/cricket/upcoming", "{\"success\":true,\"AllMatch\":[" + MATCH + "," + MATCH + "]}");
        start();
        final UpcomingMatchesFragment upcoming = page(UpcomingMatchesFragment.class);
        waitFor(() -> upcoming.upcomingAdapter != null && !upcoming.swipeRefresh.isRefreshing());
        return upcoming;
    }

    @Test
    public void upcomingShowsMatchesAndPullReloads() throws Exception {
        final UpcomingMatchesFragment upcoming = startUpcoming();
        assertEquals(2, upcoming.upcomingAdapter.getItemCount());
        TextView details = upcoming.upcomingRecycler.getLayoutManager().findViewByPosition(0).findViewById(android.R.id.text2);
        // The row's second line joins the teams with "vs", then time and venue with a comma, then
        // the result, on three lines.
        assertEquals("Nepal vs Oman\n10:00, Kirtipur\nNot started", details.getText().toString());

        // Each pull reloads from the server, so the count going from 2 to 1 to 0 shows the list is
        // replaced rather than appended.
        respond("/cricket/upcoming", "{\"success\":true,\"AllMatch\":[" + MATCH + "]}");
        pull(upcoming.swipeRefresh);
        waitFor(() -> upcoming.upcomingAdapter.getItemCount() == 1);

        respond("/cricket/upcoming", "{\"success\":true,\"AllMatch\":[]}");
        pull(upcoming.swipeRefresh);
        waitFor(() -> upcoming.upcomingRecycler.getAdapter().getItemCount() == 0 && !upcoming.swipeRefresh.isRefreshing());
    }

    @Test
    public void upcomingErrorsToastAndKeepTheRows() throws Exception {
        final UpcomingMatchesFragment upcoming = startUpcoming();
        // A reply with success false must show the api_error toast, stop the spinner and leave
        // both earlier rows in place.
        respond("/cricket/upcoming", "{\"success\":false}");
        pull(upcoming.swipeRefresh);
        waitFor(() -> upcoming.getString(R.string.api_error).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(upcoming.swipeRefresh.isRefreshing());
        assertEquals(2, upcoming.upcomingRecycler.getAdapter().getItemCount());

        // A 200 status with a null body takes the other failure path, the inter_conn_weak toast,
        // again keeping the rows.
        respond("/cricket/upcoming", 200, null);
        pull(upcoming.swipeRefresh);
        waitFor(() -> upcoming.getString(R.string.inter_conn_weak).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(upcoming.swipeRefresh.isRefreshing());
        assertEquals(2, upcoming.upcomingRecycler.getAdapter().getItemCount());

        // The failure comes after the screen has gone.
        final int before = requestsTo("/cricket/upcoming");
        final int toasts = ShadowToast.shownToastCount();
        pull(upcoming.swipeRefresh);
        // Polls for up to 500 × 10 ms, about 5 s, until the server has seen the new request, so
        // the destroy below happens after the request has gone out.
        for (int i = 0; i < 500 && requestsTo("/cricket/upcoming") == before; i++) {
            Thread.sleep(10);
        }
        controller.pause().stop().destroy();
        controller = null;
        // Passes only if another toast appears after the activity is destroyed, showing the
        // failure reply is still handled once the screen has gone.
        waitFor(() -> ShadowToast.shownToastCount() > toasts);
    }

    @Test
    public void newsListsItemsAndATapOpensTheDetail() throws Exception {
        respond("/news/list", "{\"success\":true,\"data\":[{\"title\":\"Rain stops play\",\"image\":\"http://127.0.0.1:3005/rain.png\"}]}");
        start();
        final NewsFragment news = page(NewsFragment.class);
        waitFor(() -> news.newsAdapter != null);
        TextView title = news.newsList.getLayoutManager().findViewByPosition(0).findViewById(R.id.newsTitle);
        assertEquals("Rain stops play", title.getText().toString());

        tap(news.newsList, 0);
        Intent detail = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(NewsDetailView.class.getName(), detail.getComponent().getClassName());
        // The news item JSON has no description, so the extra holds the string "null" and the
        // detail screen shows that same text.
        assertEquals("null", detail.getStringExtra("newsDesc"));
        NewsDetailView view = Robolectric.buildActivity(NewsDetailView.class, detail).setup().get();
        assertEquals("Rain stops play", ((TextView) view.findViewById(R.id.newsTitle)).getText().toString());
        assertEquals("null", ((TextView) view.findViewById(R.id.newsDesc)).getText().toString());

        respond("/news/list", "{\"success\":true,\"data\":[]}");
        // Keeps the current adapter so the check below can prove an empty refresh keeps the same
        // adapter and its single row.
        final NewsAdapter shown = news.newsAdapter;
        final int before = requestsTo("/news/list");
        pull(news.refreshLayout);
        waitFor(() -> requestsTo("/news/list") > before && !news.refreshLayout.isRefreshing());
        assertSame(shown, news.newsList.getAdapter());
        assertEquals(1, news.newsList.getAdapter().getItemCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // past the double-tap timeout
        tap(news.newsList, 0);
        // The tap after the refresh still opens the detail for the row loaded first.
        assertEquals("Rain stops play", shadowOf(controller.get()).getNextStartedActivity().getStringExtra("newsTitle"));
    }
}
