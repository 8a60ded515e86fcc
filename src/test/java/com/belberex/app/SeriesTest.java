/*
 * Exercises the series list and the series details screen through their views, against the stub
 * server held by the rule. List tests wait for page loads, scroll to the end to ask for the next
 * page, and pull to refresh while advancing the main looper clock. They also switch the
 * "api.base.url" system property so that the first load fails or gets an error answer. Details
 * tests build the screen from an intent holding title, link and image, store status values in the
 * session, and check which intent the watch button starts. Every test except the timed refresh
 * waits on the activity's items and loading fields rather than on fixed times.
 */
package com.belberex.app;

import static com.belberex.app.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belberex.app.live.LiveActivity;
import com.belberex.app.series.SeriesActivity;
import com.belberex.app.series.SeriesReadyActivity;
import com.belberex.app.bongoseries.BongoSeriesActivity;
import com.belberex.app.user.ProfileActivity;
import com.belberex.app.user.UserPaymentActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubs.StubApiServer;

/** Series list and series details, driven as a user would, against the stub API server. */
@RunWith(RobolectricTestRunner.class)
public class SeriesTest {

    @Rule
    public final StubServerRule stub = new StubServerRule();

    @Test
    public void seriesListShowsFirstPageThenNextPageAtTheEndAndOpensASeries() {
        SeriesActivity activity = Robolectric.buildActivity(SeriesActivity.class).setup().get();
        waitFor(() -> activity.items.size() == StubApiServer.PAGE_SIZE);
        assertFalse(activity.shimmerLayout.isShimmerStarted());
        // Once loaded, the content shows and the scroll view holding the shimmer is gone.
        assertEquals(View.VISIBLE, activity.binding.contentLayout.getVisibility());
        assertEquals(View.GONE, activity.binding.scrollView.getVisibility());
        assertEquals("Mtaa Wetu", activity.items.get(0).getTitle());

        // Scrolling to the end asks for page 2: the last two of the seven series.
        RecyclerView list = activity.binding.recyclerView;
        // At five series a page, seven series put the last two on page 2.
        scrollToEnd(list);
        waitFor(() -> activity.items.size() == 7);
        assertEquals(View.GONE, activity.binding.progressBar.getVisibility());
        assertEquals("Ziwa", activity.items.get(6).getTitle());

        // The list is laid out, scrolled back to the top and laid out again, because the holder
        // for row 0 exists only after a layout pass at that position.
        layOut(list);
        list.scrollToPosition(0);
        layOut(list);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Mtaa Wetu", ((TextView) row.findViewById(R.id.seriesItemTitle)).getText().toString());
        row.performClick();
        // The shadow records the intent the click started without launching anything, so its
        // target and extras can be read here.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SeriesReadyActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Mtaa Wetu", next.getStringExtra("title"));
        // The link comes from the stub's answer, so it is built from the running server's base
        // URL.
        assertEquals(stub.server.baseUrl() + "media/stream.m3u8", next.getStringExtra("link"));
    }

    @Test
    public void reloadingAPageAddsNoRowTwiceAndAnEmptyPageKeepsTheList() {
        SeriesActivity activity = Robolectric.buildActivity(SeriesActivity.class).setup().get();
        waitFor(() -> activity.items.size() == StubApiServer.PAGE_SIZE);
        RecyclerView list = activity.binding.recyclerView;
        scrollToEnd(list);
        // Waiting for loading to drop as well makes sure the page 2 request has finished before
        // the next load is set off.
        waitFor(() -> activity.items.size() == 7 && !activity.loading);

        // The network comes back: page 2 is asked for again and its rows are not added twice.
        networkComesBack(activity);
        // The size stays at 7 because the repeated page 2 rows are not added again.
        waitFor(() -> !activity.loading);
        assertEquals(7, activity.items.size());

        // Past the last page: nothing to add, the rows stay and the user is told.
        scrollToEnd(list);
        // The page counter still moves on to 3, even though that page brings no rows.
        waitFor(() -> activity.page == 3 && !activity.loading);
        assertEquals(7, activity.items.size());
        assertEquals("data empty", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.binding.progressBar.getVisibility());
    }

    @Test
    public void pullToRefreshReloadsTheFirstPageAfterFiveSeconds() {
        SeriesActivity activity = Robolectric.buildActivity(SeriesActivity.class).setup().get();
        waitFor(() -> activity.items.size() == StubApiServer.PAGE_SIZE);
        scrollToEnd(activity.binding.recyclerView);
        waitFor(() -> activity.items.size() == 7);

        SwipeRefreshLayout refresh = activity.binding.swipeRefresh;
        activity.binding.recyclerView.scrollToPosition(0);
        pullToRefresh(refresh);
        // The main looper is paused, so only its clock decides when posted work runs. At 4900 ms
        // the refresh is still spinning and the list is untouched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertTrue(refresh.isRefreshing());
        assertEquals(7, activity.items.size());

        // Another 100 ms brings the clock to 5000 ms. The delayed reload runs, resets the page to
        // 1 and replaces the seven rows with one page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(1, activity.page);
        waitFor(() -> activity.items.size() == StubApiServer.PAGE_SIZE && !activity.loading);
        assertFalse(refresh.isRefreshing());
    }

    @Test
    public void navBarOpensTheOtherTabsAndBackGoesHome() {
        SeriesActivity activity = Robolectric.buildActivity(SeriesActivity.class).setup().get();
        // Each tab is tried in turn from the same series screen.
        assertBringsToFront(activity, R.id.navBongo, BongoSeriesActivity.class);
        assertBringsToFront(activity, R.id.navHome, MainActivity.class);
        assertBringsToFront(activity, R.id.navLive, LiveActivity.class);
        assertBringsToFront(activity, R.id.navProfile, ProfileActivity.class);
        assertEquals("Series", ((TextView) activity.findViewById(R.id.toolbarTitle)).getText().toString());

        // Back from the series screen starts home explicitly and finishes the series screen.
        activity.getOnBackPressedDispatcher().onBackPressed();
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void listLoadsWhenTheNetworkComesBack() {
        // The server cannot be reached at first: the first page fails and the list stays empty.
        System.setProperty("api.base.url", "http://127.0.0.1:1/");
        // The property is set before the build so that the first load goes to the unreachable
        // server. Loading still ends and the list stays empty.
        SeriesActivity activity = Robolectric.buildActivity(SeriesActivity.class).setup().get();
        waitFor(() -> !activity.loading);
        assertTrue(activity.items.isEmpty());
        assertLoadingEnded(activity);

        // Pointing back at the stub and then bringing the network back makes the first page load
        // without rebuilding the activity.
        System.setProperty("api.base.url", stub.server.baseUrl());
        networkComesBack(activity);
        waitFor(() -> activity.items.size() == StubApiServer.PAGE_SIZE);
    }

    @Test
    public void anErrorAnswerEndsTheLoadingState() {
        // The stub still answers here, but under a path below its root, and the test expects the
        // same ending as with an unreachable server.
        System.setProperty("api.base.url", stub.server.baseUrl() + "missing/");
        SeriesActivity activity = Robolectric.buildActivity(SeriesActivity.class).setup().get();
        waitFor(() -> !activity.loading);
        assertLoadingEnded(activity);
    }

    /**
     * Shared by both failure tests: the unreachable server and the error answer must each stop the
     * shimmer, hide its scroll view and toast "Response error".
     */
    private static void assertLoadingEnded(SeriesActivity activity) {
        assertFalse(activity.shimmerLayout.isShimmerStarted());
        assertEquals(View.GONE, activity.binding.scrollView.getVisibility());
        assertEquals("Response error", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void seriesDetailsPlayButtonFollowsTheStoredStatus() {
        // Both values come from the stub's statuses list. "status1" gets the first and "status2"
        // the second, and "status" is then switched between them and a third value.
        String paid = stub.server.statuses().get(0);
        String unpaid = stub.server.statuses().get(1);
        session().edit().putString("status1", paid).putString("status2", unpaid).putString("phone", "0712345678").commit();
        String link = stub.server.baseUrl() + "media/stream.m3u8";

        // Unpaid: the payment screen, and the details close.
        session().edit().putString("status", unpaid).commit();
        SeriesReadyActivity ready = openReady(link);
        assertEquals("Mtaa Wetu", ((TextView) ready.binding.title).getText().toString());
        ready.binding.watchButton.performClick();
        Intent pay = shadowOf(ready).getNextStartedActivity();
        assertEquals(UserPaymentActivity.class.getName(), pay.getComponent().getClassName());
        // The unpaid branch sends no "activity" extra, unlike the other-status branch below.
        assertNull(pay.getStringExtra("activity"));
        assertTrue(ready.isFinishing());

        // Paid (set by the test alone): the series' link opens for viewing.
        session().edit().putString("status", paid).commit();
        ready = openReady(link);
        ready.binding.watchButton.performClick();
        Intent view = shadowOf(ready).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse(link), view.getData());
        // Opening the link leaves the details screen open, while both payment branches finish it.
        assertFalse(ready.isFinishing());

        // Any other status: the payment screen with the phone and where the user came from.
        session().edit().putString("status", "expired").commit();
        // "expired" stands for any status that matches neither stored value, so it takes the third
        // branch.
        ready = openReady(link);
        ready.binding.watchButton.performClick();
        pay = shadowOf(ready).getNextStartedActivity();
        assertEquals(UserPaymentActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("0712345678", pay.getStringExtra("userPhone"));
        assertEquals("series", pay.getStringExtra("activity"));
        assertTrue(ready.isFinishing());
    }

    @Test
    public void seriesDetailsHeaderBackCloses() {
        // The link is not used by the header, so any value will do.
        SeriesReadyActivity ready = openReady("x");
        assertEquals("Series Details", ((TextView) ready.binding.header.title).getText().toString());
        ready.binding.header.backButton.performClick();
        assertTrue(ready.isFinishing());
    }

    /**
     * Builds the details screen directly from an intent carrying title, link and image extras, the
     * first two being the extras the list row's intent carries.
     */
    private static SeriesReadyActivity openReady(String link) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SeriesReadyActivity.class)
                .putExtra("title", "Mtaa Wetu").putExtra("link", link).putExtra("image", "");
        return Robolectric.buildActivity(SeriesReadyActivity.class, intent).setup().get();
    }

}
