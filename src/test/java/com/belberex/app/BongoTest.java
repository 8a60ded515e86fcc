/*
 * Exercises the Bongo series screens in Robolectric: the paged list in BongoSeriesActivity with
 * its refresh, navigation and network recovery, then the details screen with its episode count,
 * then the play screen that embeds the YouTube player. Each test builds a real activity against
 * the rule's stub server and uses waitFor so the asynchronous requests land before it reads fields
 * such as seriesList, loading and currentPage. Some tests set the api.base.url system property
 * before building the activity, which points the app at a failing address or a missing path.
 * session() preferences supply the phone and the payment statuses that the play screen checks.
 */
package com.belberex.app;

import static com.belberex.app.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belberex.app.bongoseries.BongoDetailsActivity;
import com.belberex.app.bongoseries.BongoSeriesActivity;
import com.belberex.app.bongoseries.BongoSeriesPlayActivity;
import com.belberex.app.live.LiveActivity;
import com.belberex.app.models.BongoResponse;
import com.belberex.app.series.SeriesActivity;
import com.belberex.app.user.ProfileActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import stubs.StubApiServer;
import databinding.HeaderBinding;

/** Bongo series list, details and play, driven as a user would, against the stub API server. */
@RunWith(RobolectricTestRunner.class)
public class BongoTest {

    /**
     * Supplies the server that the list, details and play requests reach. Its baseUrl is also used
     * to point api.base.url back at it.
     */
    @Rule
    public final StubServerRule stub = new StubServerRule();

    @Test
    public void bongoListShowsPagesAndOpensASeriesWithItsId() {
        BongoSeriesActivity activity = Robolectric.buildActivity(BongoSeriesActivity.class).setup().get();
        // The first page is complete once PAGE_SIZE rows are present. By then the shimmer has
        // stopped and the placeholder scroll view is hidden.
        waitFor(() -> activity.seriesList.size() >= StubApiServer.PAGE_SIZE);
        assertFalse(activity.shimmerLayout.isShimmerStarted());
        assertEquals(View.GONE, activity.scrollView.getVisibility());

        // The sixth series is on page 2, asked for at the end of the list.
        scrollToEnd(activity.recyclerView);
        // The stub holds six series, so scrolling to the end asks for page 2, which adds exactly
        // the sixth row at index 5.
        waitFor(() -> activity.seriesList.size() == 6);
        assertEquals("Ofisini", ((BongoResponse.BongoModel) activity.seriesList.get(5)).getTitle());

        activity.recyclerView.scrollToPosition(0);
        layOut(activity.recyclerView);
        // The row at position 1 is the second series. Its id 2 and its title travel to the details
        // screen as string extras.
        activity.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BongoDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("id"));
        assertEquals("Dar Days", next.getStringExtra("title"));
    }

    @Test
    public void reloadingAPageAddsNoRowTwice() {
        BongoSeriesActivity activity = Robolectric.buildActivity(BongoSeriesActivity.class).setup().get();
        waitFor(() -> activity.seriesList.size() >= StubApiServer.PAGE_SIZE);
        scrollToEnd(activity.recyclerView);
        // The test waits for loading to end as well as for six rows, so page 2 has fully settled
        // before currentPage is read.
        waitFor(() -> activity.seriesList.size() == 6 && !activity.loading);
        int page = activity.currentPage;

        // The network-back callback reloads the current page. currentPage and the six rows must
        // stay, so the reload must not append rows that are already there.
        networkComesBack(activity);
        waitFor(() -> !activity.loading);
        assertEquals(page, activity.currentPage);
        assertEquals(6, activity.seriesList.size());
    }

    @Test
    public void pullToRefreshReloadsTheFirstPageAfterFiveSeconds() {
        BongoSeriesActivity activity = Robolectric.buildActivity(BongoSeriesActivity.class).setup().get();
        waitFor(() -> activity.seriesList.size() >= StubApiServer.PAGE_SIZE);
        scrollToEnd(activity.recyclerView);
        waitFor(() -> activity.seriesList.size() == 6);

        // binding.third is the SwipeRefreshLayout that wraps the list.
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) activity.binding.third;
        activity.recyclerView.scrollToPosition(0);
        // The refresh work is delayed. At 4900 ms the spinner still shows and all six rows remain.
        pullToRefresh(refresh);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertTrue(refresh.isRefreshing());
        assertEquals(6, activity.seriesList.size());

        // The last 100 ms reach 5000 ms. The page resets to 1, the list shrinks to the first page
        // only, and then the spinner stops.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(1, activity.currentPage);
        waitFor(() -> activity.seriesList.size() == StubApiServer.PAGE_SIZE && !activity.loading);
        assertFalse(refresh.isRefreshing());
    }

    @Test
    public void navBarOpensTheOtherTabsAndBackGoesHome() {
        BongoSeriesActivity activity = Robolectric.buildActivity(BongoSeriesActivity.class).setup().get();
        // Each nav item must start its tab's activity, and navHome starts MainActivity.
        assertBringsToFront(activity, R.id.navSeries, SeriesActivity.class);
        assertBringsToFront(activity, R.id.navHome, MainActivity.class);
        assertBringsToFront(activity, R.id.navLive, LiveActivity.class);
        assertBringsToFront(activity, R.id.navProfile, ProfileActivity.class);
        assertEquals("Bongo Series", ((TextView) activity.findViewById(R.id.toolbarTitle)).getText().toString());

        // Back on this tab starts MainActivity and finishes the screen.
        activity.getOnBackPressedDispatcher().onBackPressed();
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void listLoadsWhenTheNetworkComesBack() {
        // The first load goes to a local address on port 1 instead of the stub server, so no rows
        // arrive and the loader must still end.
        System.setProperty("api.base.url", "http://127.0.0.1:1/");
        BongoSeriesActivity activity = Robolectric.buildActivity(BongoSeriesActivity.class).setup().get();
        waitFor(() -> !activity.loading);
        assertTrue(activity.seriesList.isEmpty());
        assertLoadingEnded(activity);

        // The stub URL is restored before the network callback, so the retry succeeds with a full
        // first page.
        System.setProperty("api.base.url", stub.server.baseUrl());
        networkComesBack(activity);
        waitFor(() -> activity.seriesList.size() == StubApiServer.PAGE_SIZE);
    }

    @Test
    public void anErrorAnswerEndsTheLoadingShimmer() {
        // A path under missing/ reaches the stub server but gets an error answer. The shimmer must
        // end in this case too.
        System.setProperty("api.base.url", stub.server.baseUrl() + "missing/");
        BongoSeriesActivity activity = Robolectric.buildActivity(BongoSeriesActivity.class).setup().get();
        waitFor(() -> !activity.loading);
        assertLoadingEnded(activity);
    }

    /**
     * After a failed load the screen must be in the same state as after a successful one: shimmer
     * stopped and placeholder hidden.
     */
    private static void assertLoadingEnded(BongoSeriesActivity activity) {
        assertFalse(activity.shimmerLayout.isShimmerStarted());
        assertEquals(View.GONE, activity.scrollView.getVisibility());
    }

    @Test
    public void detailsListTheSeriesEpisodesWithTheirTotalAndPlayOne() {
        // The session holds a phone number before the details screen opens.
        session().edit().putString("phone", "0712345678").commit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BongoDetailsActivity.class).putExtra("id", "1");
        BongoDetailsActivity activity = Robolectric.buildActivity(BongoDetailsActivity.class, intent).setup().get();

        // Series 1 has two episodes on the stub, and binding.contentView shows their count as
        // Total: 2.
        waitFor(() -> activity.items.size() == 2);
        assertEquals("Total: 2", ((TextView) activity.binding.contentView).getText().toString());

        // binding.second is the episode RecyclerView. Laying it out creates the view holders that
        // the click needs.
        layOut((View) activity.binding.second);
        ((androidx.recyclerview.widget.RecyclerView) activity.binding.second)
                .findViewHolderForAdapterPosition(1).itemView.performClick();
        // Clicking the second episode sends its video id to the play screen as the url extra.
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(BongoSeriesPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("bongoFam002", play.getStringExtra("url"));

        ((HeaderBinding) activity.binding.first).backButton.performClick();
        // The header back button only finishes the screen. No activity is started for it.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void playLoadsTheYouTubeEmbedAndHidesTheLoaderWhenItIsShown() {
        // With the same stub status in both status and status1, the play screen stays open. In
        // playClosesForAnUnpaidUser the two values differ.
        String paid = stub.server.statuses().get(0);
        session().edit().putString("status", paid).putString("status1", paid).commit();
        BongoSeriesPlayActivity activity = playEpisode("bongoFam001");
        assertFalse(activity.isFinishing());

        // binding.third is the WebView. The embed URL is built from the id in the url extra, with
        // autoplay on.
        WebView web = (WebView) activity.binding.third;
        String url = "https://www.youtube.com/embed/bongoFam001?autoplay=1&mute=0&modestbranding=1&rel=0&showinfo=0";
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());

        // Calling the client's onPageFinished directly runs the page-loaded path, which must hide
        // the loader in binding.second.
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        assertEquals(View.GONE, ((View) activity.binding.second).getVisibility());

        // The bottom navigation sits above the system navigation bar.
        View nav = activity.findViewById(R.id.bottomNavigationView);
        assertNotNull(nav);
        // System bar insets of 24 at the top and 48 at the bottom are dispatched to the content
        // view. The nav must take the 48 as its bottom margin.
        WindowInsetsCompat insets = new WindowInsetsCompat.Builder()
                .setInsets(WindowInsetsCompat.Type.systemBars(), Insets.of(0, 24, 0, 48)).build();
        ViewCompat.dispatchApplyWindowInsets(activity.findViewById(android.R.id.content), insets);
        assertEquals(48, ((ViewGroup.MarginLayoutParams) nav.getLayoutParams()).bottomMargin);
    }

    @Test
    public void playClosesForAnUnpaidUser() {
        // statuses() index 1 in status with index 0 in status1 is rejected by the play screen, so
        // it finishes during setup.
        session().edit().putString("status", stub.server.statuses().get(1))
                .putString("status1", stub.server.statuses().get(0)).commit();
        assertTrue(playEpisode("bongoFam001").isFinishing());
    }

    /**
     * Builds the play screen with the given video id as the url extra and runs it through setup to
     * resumed.
     */
    private static BongoSeriesPlayActivity playEpisode(String videoId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BongoSeriesPlayActivity.class)
                .putExtra("url", videoId);
        return Robolectric.buildActivity(BongoSeriesPlayActivity.class, intent).setup().get();
    }
}
