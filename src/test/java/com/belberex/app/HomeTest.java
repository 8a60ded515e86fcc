/*
 * Drives the home screen under Robolectric against the stub API server. It covers the first page
 * with its loading shimmer, paging on scroll, pull to refresh, category tabs, navigation, the
 * notification permission prompt and the update dialog. Tests read the screen's own fields (items,
 * currentPage, selectedCategory, isLoading) and wait on them with waitFor, because pages arrive
 * off the main thread. Update checks go through the session preferences. A visit with no
 * last_check_date stores the server's link and versions with today's date, and later visits decide
 * on the dialog from those stored values. Some tests point the API elsewhere through the
 * api.base.url system property to make loads fail.
 */
package com.belberex.app;

import static com.belberex.app.TestSupport.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belberex.app.bongoseries.BongoSeriesActivity;
import com.belberex.app.live.LiveActivity;
import com.belberex.app.models.MovieResponse;
import com.belberex.app.series.SeriesActivity;
import com.belberex.app.user.ProfileActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import stubs.StubApiServer;

/** Home screen, driven as a user would, against the stub API server. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Rule
    public final StubServerRule stub = new StubServerRule();

    @Test
    public void homeOpensOnPageOneOfAllWithTheShimmerThenShowsTheMovies() {
        // The first page is asked for as the screen is made, and its answer comes after.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
        MainActivity home = controller.get();
        // Only create has run and the request is still out, so the shimmer is running and
        // isLoading is set, with page 1 of category all.
        assertTrue(home.shimmerLayout.isShimmerStarted());
        assertEquals(View.VISIBLE, home.binding.shimmerScroll.getVisibility());
        assertTrue(home.isLoading);
        assertEquals(1, home.currentPage);
        assertEquals("all", home.selectedCategory);
        // The rest of the lifecycle runs only after the loading state is checked, so those checks
        // see the screen before any answer arrives.
        controller.start().resume().visible();

        // Once a full page arrives, the shimmer stops and its scroll view is hidden; the first row
        // is movie 1.
        waitFor(() -> home.items.size() == StubApiServer.PAGE_SIZE);
        assertFalse(home.shimmerLayout.isShimmerStarted());
        assertEquals(View.GONE, home.binding.shimmerScroll.getVisibility());
        layOut(home.binding.recyclerView);
        assertEquals("Safari ya Moyo", rowTitle(home.binding.recyclerView, 0));
    }

    @Test
    public void pullToRefreshReloadsPageOne() {
        MainActivity home = openHome();
        // Loading page 2 first gives 8 items in all, so a return to exactly one page size shows
        // that page 1 replaced the list rather than being appended to it.
        scrollToEnd(home.binding.recyclerView);
        waitFor(() -> home.items.size() == 8);
        // The list goes back to the top because the swipe layout starts a refresh only when its
        // child can no longer scroll up.
        home.binding.recyclerView.scrollToPosition(0);
        pullToRefresh(home.binding.swipeRefresh);
        assertTrue(home.binding.swipeRefresh.isRefreshing());
        // Five seconds of looper time lets the refresh finish: the indicator stops and the page is
        // back to 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertEquals(1, home.currentPage);
        assertFalse(home.binding.swipeRefresh.isRefreshing());
        waitFor(() -> home.items.size() == StubApiServer.PAGE_SIZE && !home.isLoading);
    }

    @Test
    public void tappingAMovieOpensItsDetails() {
        MainActivity home = openHome();
        layOut(home.binding.recyclerView);
        // Row 0 is movie 1. Each extra below is a field of that movie, and page main marks where
        // Details was opened from.
        home.binding.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();

        Intent details = shadowOf(home).getNextStartedActivity();
        assertEquals(DetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("1", details.getStringExtra("id"));
        assertEquals("Safari ya Moyo", details.getStringExtra("title"));
        assertEquals("Movies", details.getStringExtra("category"));
        assertEquals(stub.server.baseUrl() + "media/poster.png", details.getStringExtra("imgUri"));
        assertEquals("A journey across the plains.", details.getStringExtra("movieDetail"));
        assertEquals("2024-01-05", details.getStringExtra("date"));
        assertEquals("main", details.getStringExtra("page"));
    }

    @Test
    public void toolbarAndNavBarOpenTheOtherScreensAndBackCloses() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.VISIBLE, home.findViewById(R.id.toolbarIcon).getVisibility());
        // Each toolbar or nav-bar view is tapped in turn and must bring its screen to the front.
        assertBringsToFront(home, R.id.toolbarIcon, SearchActivity.class);
        assertBringsToFront(home, R.id.navSeries, SeriesActivity.class);
        assertBringsToFront(home, R.id.navBongo, BongoSeriesActivity.class);
        assertBringsToFront(home, R.id.navLive, LiveActivity.class);
        assertBringsToFront(home, R.id.navProfile, ProfileActivity.class);

        // Back on the home screen finishes the activity.
        home.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void updateBelowTheMinimumShowsTheBlockingDialog() throws Exception {
        // A minimum of 2.0, above the installed 1.0, with a latest of 3.0 makes this a blocking
        // update.
        useUpdateInfo("2.0", "3.0");
        // The first visit stores the update info; the dialog shows from the next one on.
        openHome();
        // The first visit's check is done once last_check_date holds today's date. By then the
        // stored link is the stub's update page, and no dialog has shown yet.
        waitFor(() -> today().equals(session().getString("last_check_date", "")));
        assertEquals(stub.server.baseUrl() + "update", session().getString("link", ""));
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());

        // The second visit shows the dialog at once, not cancelable and naming latest 3.0. It also
        // removes last_check_date, so the next visit checks again.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals("3.0", ((TextView) dialog.findViewById(R.id.update_version)).getText().toString());
        assertFalse(session().contains("last_check_date"));

        // Update opens the stored link in a VIEW intent; Later on a blocking dialog closes the
        // home screen itself.
        dialog.findViewById(R.id.update_button).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(Uri.parse(stub.server.baseUrl() + "update"), open.getData());
        dialog.findViewById(R.id.update_later).performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void updateVersionsAreComparedAsDecimalsAndTheOptionalDialogsLaterDismisses() {
        // The installed version is 1.0 (the manifest's versionName).
        assertUpdateDialog("unknown", "9.0", "9.0", null);
        // A latest of 1.0 equals the installed version, so no dialog shows, whatever the minimum
        // below it.
        assertUpdateDialog("http://x/", "1.0", "1.0", null);
        assertUpdateDialog("http://x/", "0.5", "1.0", null);
        // A latest of 1.1 is above 1.0 but a minimum of 0.5 is not, so the dialog shows and can be
        // cancelled.
        assertUpdateDialog("http://x/", "0.5", "1.1", Boolean.FALSE);
        // 1.01 is above 1.0 as a decimal, so this minimum makes the dialog blocking.
        assertUpdateDialog("http://x/", "1.01", "1.01", Boolean.TRUE);
        // This optional case, with a latest of 2.0, is kept so that its buttons can be tried.
        MainActivity home = assertUpdateDialog("http://x/", "1.0", "2.0", Boolean.FALSE);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.update_button).performClick();
        assertEquals(Uri.parse("http://x/"), shadowOf(home).getNextStartedActivity().getData());
        // Later on an optional dialog only dismisses it; unlike the blocking case, home stays
        // open.
        dialog.findViewById(R.id.update_later).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(home.isFinishing());
    }

    @Test
    public void notificationPermissionIsAskedForAndBothAnswersAreToasted() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Setting up home requests the notification permission with request code 100.
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertEquals(100, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.POST_NOTIFICATIONS}, request.requestedPermissions);

        String[] asked = request.requestedPermissions;
        // The answers are fed straight to the callback, and each result shows its own toast.
        home.onRequestPermissionsResult(100, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("Notification allowed", ShadowToast.getTextOfLatestToast());
        home.onRequestPermissionsResult(100, asked, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("You will not get any notification", ShadowToast.getTextOfLatestToast());

        // Once allowed, the next visit asks no more.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // A new home screen with the permission already granted makes no request, so the last
        // request is null.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(shadowOf(again).getLastRequestedPermission());
    }

    @Test
    public void eachCategoryTabReloadsPageOneWithItsTextACategoryOfTheServer() {
        MainActivity home = openHome();
        scrollToEnd(home.binding.recyclerView);
        waitFor(() -> home.items.size() == 8);

        TextView[] tabs = {home.binding.moviesTab, home.binding.seriesTab, home.binding.globalTab, home.binding.tvTab,
                home.binding.behindScenesTab, home.binding.liveTalksTab, home.binding.discussionsTab};
        for (TextView tab : tabs) {
            // The tab's visible text is the category name sent to the server.
            String category = tab.getText().toString();
            tab.performClick();
            // A click resets to page 1 at once, before any answer arrives.
            assertEquals(1, home.currentPage);
            assertEquals(category, home.selectedCategory);
            // The wait also requires the first item to belong to the new category, so leftovers
            // from the previous list are not what gets checked.
            waitFor(() -> !home.isLoading && home.items.size() >= 1
                    && category.equals(((MovieResponse.MovieModel) home.items.get(0)).getCategory()));
            for (Object movie : home.items) {
                assertEquals(category, ((MovieResponse.MovieModel) movie).getCategory());
            }
            if (tab == home.binding.moviesTab) {
                // In the stub, Movies holds two movies, the second being Bahari Kuu.
                assertEquals(2, home.items.size());
                assertEquals("Bahari Kuu", ((MovieResponse.MovieModel) home.items.get(1)).getTitle());
            }
        }

        // The All tab goes back to the unfiltered value all and a full first page.
        home.binding.allTab.performClick();
        assertEquals("all", home.selectedCategory);
        waitFor(() -> home.items.size() == StubApiServer.PAGE_SIZE);
    }

    @Test
    public void scrollingToTheEndLoadsOneNextPageAtATimeWithTheFooterProgressAndOnlyWhenOnline() {
        MainActivity home = openHome();
        RecyclerView list = home.binding.recyclerView;
        // Reaching the end asks for page 2 and shows the footer progress bar while it loads.
        scrollToEnd(list);
        assertEquals(2, home.currentPage);
        assertEquals(View.VISIBLE, home.binding.progressBar.getVisibility());
        // A second scroll while page 2 is on its way asks for nothing more.
        list.scrollBy(0, -10);
        list.scrollBy(0, 100000);
        // Still page 2: the scroll made while loading was ignored.
        assertEquals(2, home.currentPage);
        waitFor(() -> home.items.size() == 8 && !home.isLoading);
        assertEquals(View.GONE, home.binding.progressBar.getVisibility());
        // Page 2 ends the list at 8 items, the last being Film Club.
        assertEquals("Film Club", ((MovieResponse.MovieModel) home.items.get(7)).getTitle());

        // Past the last page the list stays as it is, and the footer progress ends.
        scrollToEnd(list);
        // A further scroll asks for page 3, which brings nothing: the list keeps 8 items and the
        // footer hides.
        assertEquals(3, home.currentPage);
        waitFor(() -> !home.isLoading);
        assertEquals(8, home.items.size());
        assertEquals(View.GONE, home.binding.progressBar.getVisibility());

        // Offline, scrolling asks for nothing.
        ConnectivityManager manager = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the screen counts as offline, so the scroll neither moves the
        // page nor starts a load.
        shadowOf(manager).setActiveNetworkInfo(null);
        list.scrollBy(0, -10);
        list.scrollBy(0, 100000);
        assertEquals(3, home.currentPage);
        assertFalse(home.isLoading);
    }

    @Test
    public void listLoadsWhenTheNetworkComesBack() {
        // The property is set before the screen is built. At this address the first load fails and
        // ends with an empty list.
        System.setProperty("api.base.url", "http://127.0.0.1:1/");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> !home.isLoading);
        assertTrue(home.items.isEmpty());

        // With the property back on the stub, the reload started when the network returns fills
        // one page.
        System.setProperty("api.base.url", stub.server.baseUrl());
        networkComesBack(home);
        waitFor(() -> home.items.size() == StubApiServer.PAGE_SIZE);
    }

    @Test
    public void anUnsuccessfulFirstPageEndsTheShimmer() {
        // Under this path the stub gives an unsuccessful answer, and the shimmer must still stop.
        System.setProperty("api.base.url", stub.server.baseUrl() + "missing/");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> !home.isLoading);
        assertFalse(home.shimmerLayout.isShimmerStarted());
        assertEquals(View.GONE, home.binding.shimmerScroll.getVisibility());
    }

    // ---- helpers ----

    /** Opens Home and waits for its first page. */
    private static MainActivity openHome() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> home.items.size() == StubApiServer.PAGE_SIZE && !home.isLoading);
        return home;
    }

    /** Restarts the server with the given update info for the app. */
    private void useUpdateInfo(String minVersion, String latestVersion) throws Exception {
        // Passes the stub the default update row and its replacement, which carries the given
        // minimum and latest versions; {base} stands for the server's address, as the stored link
        // checked above shows.
        stub.reseed("update|belberex|{base}update|1.0|1.0", "update|belberex|{base}update|" + minVersion + "|" + latestVersion);
        // Without last_check_date, the next home visit fetches the update info again.
        session().edit().remove("last_check_date").commit();
    }

    /** Opens Home with the stored update info; blocking is null for no dialog. */
    private static MainActivity assertUpdateDialog(String link, String minVersion, String latestVersion, Boolean blocking) {
        // The info is stored with today's check date, so home is expected to use these values
        // instead of asking the server.
        session().edit().putString("link", link).putString("minVersion", minVersion)
                .putString("latestVersion", latestVersion).putString("last_check_date", today()).commit();
        // The dialogs are counted first, so any shown earlier in the test are left out of the
        // comparison.
        int before = ShadowDialog.getShownDialogs().size();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        if (blocking == null) {
            assertEquals(before, shown.size());
        } else {
            assertEquals(before + 1, shown.size());
            Dialog dialog = shown.get(shown.size() - 1);
            // The dialog shows the latest version as a double, so the expected text is the string
            // parsed with Double.parseDouble and printed back with String.valueOf.
            assertEquals(String.valueOf(Double.parseDouble(latestVersion)),
                    ((TextView) dialog.findViewById(R.id.update_version)).getText().toString());
            // A blocking dialog cannot be cancelled; an optional one can.
            assertEquals(!blocking, shadowOf(dialog).isCancelable());
        }
        return home;
    }

    private static String rowTitle(RecyclerView list, int position) {
        // Reads the title view of the row at the given position; the list must already be laid
        // out, or the holder is null.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.homeMovieTitle)).getText().toString();
    }
}
