/*
 * Launches the home activity under Robolectric, takes the live, upcoming and news pages from the
 * tab host's child fragments, waits until all three have loaded, then prints live matches with
 * their results, series titles, upcoming fixtures with time and venue, and news headlines to
 * standard output. Nothing is asserted, so the printed text is the only result.
 */
package app.chat;

import static app.chat.AppHarness.waitFor;

import androidx.fragment.app.Fragment;

import com.cricfever.Activity.MultiHomeActivity;
import com.cricfever.livescores.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.cricket.SeriesInfo;
import app.cricket.model.MatchInfo;
import app.cricket.model.MatchListResponse;
import app.model.NewsResponse;

/**
 * Starts the app against the running stand-in server (stubs/) and prints what each page shows
 * once its data has come. Not one of the tests: README says how to run it.
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

    @Test
    public void run() throws Exception {
        MultiHomeActivity activity = Robolectric.setupActivity(MultiHomeActivity.class);
        // The tab host sits in R.id.main_container, and its child fragments are taken by index in
        // the order live, upcoming, news; any other order makes the casts below throw
        // ClassCastException.
        Fragment tabs = activity.getSupportFragmentManager().findFragmentById(R.id.main_container);
        final LiveMatchesFragment live = (LiveMatchesFragment) tabs.getChildFragmentManager().getFragments().get(0);
        final UpcomingMatchesFragment upcoming = (UpcomingMatchesFragment) tabs.getChildFragmentManager().getFragments().get(1);
        final NewsFragment news = (NewsFragment) tabs.getChildFragmentManager().getFragments().get(2);
        // The wait ends only when at least one live match and one series have arrived and both
        // other pages have built their adapters, so an empty live or series list from the server
        // keeps it waiting.
        waitFor(() -> live.matchList.size() > 0 && live.seriesList.size() > 0
                && upcoming.upcomingAdapter != null && news.newsAdapter != null);

        System.out.println("Live matches:");
        for (MatchInfo match : live.matchList) {
            System.out.println("  " + match.getTitle() + ": " + match.getTeamA() + " v " + match.getTeamB() + ", " + match.getResult());
        }
        System.out.println("Series:");
        for (SeriesInfo series : live.seriesList) {
            System.out.println("  " + series.getSeriesTitle());
        }
        System.out.println("Upcoming matches:");
        // The items list holds plain Objects and each one is cast, so an element that is not a
        // MatchSummary throws here.
        for (Object item : upcoming.items) {
            MatchListResponse.MatchSummary match = (MatchListResponse.MatchSummary) item;
            System.out.println("  " + match.getTitle() + ": " + match.getTeamA() + " v " + match.getTeamB()
                    + ", " + match.getMatchTime() + ", " + match.getVenue());
        }
        System.out.println("News:");
        for (NewsResponse.NewsItem item : news.newsItems) {
            System.out.println("  " + item.getTitle());
        }
    }
}
