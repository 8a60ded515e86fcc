/*
 * Drives the movie details screen in Robolectric: its episode list, play panel, favourites,
 * tutorial dialog, back and menu navigation, and download. It also calls the Drive link resolver
 * directly, all against the rule's stub server. Before each test signIn runs and the tutorial flag
 * is stored, so the dialog only appears where a test removes the flag, and tests that need a
 * paying user store status active. openDetails takes a movie id and a page name. tapEpisode waits
 * for the stub's two episodes and lays out the list before clicking, so view holders exist.
 * Results are read from bindings, started intents, toasts and the favourite table.
 */
package com.belberex.app;

import static com.belberex.app.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;

import com.belberex.app.favorite.FavoriteActivity;
import com.belberex.app.menu.AboutActivity;
import com.belberex.app.player.VideoPlayActivity;
import com.belberex.app.user.UserPaymentActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import resolver.DriveVideoHelper;
import storage.FavoriteDbHelper;

/** Movie details, its episodes, the play panel and the Drive resolver, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class DetailsTest {

    @Rule
    public final StubServerRule stub = new StubServerRule();

    /**
     * Storing tutorial as true keeps the first-visit dialog out of every test except the one that
     * removes it.
     */
    @Before
    public void signInUnpaidWithTheTutorialSeen() {
        signIn();
        session().edit().putString("tutorial", "true").commit();
    }

    @Test
    public void detailsShowTheMovieAndItsEpisodes() {
        // The page name main marks the screen as opened from home, and back uses it to choose
        // where to return.
        DetailsActivity details = openDetails("1", "main");
        assertEquals("Safari ya Moyo", details.binding.titleView.getText().toString());
        assertEquals("Movies", details.binding.categoryText.getText().toString());
        assertEquals("A journey across the plains.", details.binding.descriptionText.getText().toString());
        assertEquals("2024-01-05", details.binding.dateText.getText().toString());

        // The episodes load after the movie fields. Once both are in, the loader and the empty
        // view are both hidden.
        waitFor(() -> details.episodes.size() == 2);
        assertEquals("Total: 2", details.binding.totalText.getText().toString());
        assertEquals(View.GONE, details.binding.episodesLoading.getVisibility());
        assertEquals(View.GONE, details.binding.emptyView.getVisibility());
        // The rows only exist as children after a layout, so getChildCount can count two only
        // after layOut.
        layOut(details.binding.root);
        assertEquals(2, details.binding.episodeList.getChildCount());

        // A movie without episodes shows the empty view.
        DetailsActivity empty = openDetails("2", "main");
        // Movie 2 has no episodes, so the empty view becomes visible and the loader still ends.
        waitFor(() -> empty.binding.emptyView.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, empty.binding.episodesLoading.getVisibility());
        assertTrue(empty.episodes.isEmpty());
    }

    @Test
    public void heartAddsThenRemovesTheMovieFromFavorites() {
        DetailsActivity details = openDetails("1", "main");
        ImageView heart = details.binding.favoriteIcon;

        // The first click inserts one favourite row for id 1, shows a toast and swaps in the
        // filled heart.
        heart.performClick();
        assertEquals("Successfuly added", ShadowToast.getTextOfLatestToast());
        assertEquals(1, favoriteRows("1"));
        assertSameDrawable(R.drawable.baseline_favorite_24, heart);

        // Opened again, the screen knows the movie is a favourite.
        assertSameDrawable(R.drawable.baseline_favorite_24, openDetails("1", "main").binding.favoriteIcon);

        // The second click on the first screen deletes the row and restores the outline heart,
        // even though another details screen was opened in between.
        heart.performClick();
        assertEquals("Successfuly removed", ShadowToast.getTextOfLatestToast());
        assertEquals(0, favoriteRows("1"));
        assertSameDrawable(R.drawable.baseline_favorite_border_24, heart);
    }

    @Test
    public void refreshLoadsTheEpisodesAgain() {
        DetailsActivity details = openDetails("1", "main");
        waitFor(() -> details.episodes.size() == 2);

        // Refresh shows the loader at once. The count stays 2 afterwards, so the reload replaces
        // the episodes rather than appending to them.
        details.binding.header.refreshButton.performClick();
        assertEquals(View.VISIBLE, details.binding.episodesLoading.getVisibility());
        waitFor(() -> details.binding.episodesLoading.getVisibility() == View.GONE);
        assertEquals(2, details.episodes.size());

        // The server cannot be reached: the spinner ends and the user is told.
        stub.server.stop();
        // With the server stopped the request fails. The loader must still hide, and a toast
        // reports the failure.
        details.binding.header.refreshButton.performClick();
        waitFor(() -> details.binding.episodesLoading.getVisibility() == View.GONE);
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backReturnsToTheScreenNamedByPage() {
        DetailsActivity fromHome = openDetails("1", "main");
        // Back from main brings the existing MainActivity forward with
        // FLAG_ACTIVITY_REORDER_TO_FRONT and finishes the details screen.
        fromHome.binding.header.backButton.performClick();
        Intent home = shadowOf(fromHome).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0);
        assertTrue(fromHome.isFinishing());

        // The page name favorite sends back to FavoriteActivity instead.
        DetailsActivity fromFavorites = openDetails("1", "favorite");
        fromFavorites.binding.header.backButton.performClick();
        assertEquals(FavoriteActivity.class.getName(),
                shadowOf(fromFavorites).getNextStartedActivity().getComponent().getClassName());
        assertTrue(fromFavorites.isFinishing());
    }

    @Test
    public void menuAboutUsOpensAbout() {
        DetailsActivity details = openDetails("1", "main");
        // The header menu opens a popup whose first item is About Us. Its listener is invoked
        // directly with that item.
        details.binding.header.menuButton.performClick();

        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        assertEquals("About Us", menu.getMenu().getItem(0).getTitle().toString());
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(0));
        assertEquals(AboutActivity.class.getName(),
                shadowOf(details).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void socialButtonsOpenTheirPages() {
        DetailsActivity details = openDetails("1", "main");
        // Each social button starts an ACTION_VIEW intent for its own fixed page URL, checked in
        // order.
        details.binding.facebookButton.performClick();
        assertView("https://www.facebook.com/profile.php?id=100000000000000", shadowOf(details).getNextStartedActivity());
        details.binding.whatsappButton.performClick();
        assertView("https://whatsapp.com/channel/EXAMPLECHANNEL000000000", shadowOf(details).getNextStartedActivity());
        details.binding.telegramButton.performClick();
        assertView("https://t.me/example_channel", shadowOf(details).getNextStartedActivity());
    }

    @Test
    public void tutorialShowsOnTheFirstVisitOnly() {
        // Removing the flag stored in @Before makes the dialog appear on open.
        session().edit().remove("tutorial").commit();
        DetailsActivity details = openDetails("1", "main");
        Dialog tutorial = ShadowDialog.getLatestDialog();
        assertTrue(tutorial.isShowing());

        // The OK button dismisses the dialog and stores tutorial as true in the session.
        tutorial.findViewById(R.id.tutorialOk).performClick();
        assertFalse(tutorial.isShowing());
        assertEquals("true", session().getString("tutorial", null));

        openDetails("1", "main");
        // A second open creates no new dialog, so the latest dialog is still the first one.
        assertTrue(ShadowDialog.getLatestDialog() == tutorial);
    }

    @Test
    public void premiumUserWatchesAnEpisodeInTheDrivePreview() {
        // With status active, tapping an episode opens the play panel instead of the payment
        // screen.
        session().edit().putString("status", "active").commit();
        DetailsActivity details = openDetails("1", "main");
        tapEpisode(details, 0);

        assertEquals(View.VISIBLE, details.binding.playLayout.getVisibility());
        // The panel title joins the movie title and the episode name with a dash.
        assertEquals("Safari ya Moyo - Part 1", details.binding.playTitle.getText().toString());
        details.binding.watchButton.performClick();
        Intent watch = shadowOf(details).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), watch.getComponent().getClassName());
        // The watch intent carries the episode's Drive download link on the stub server as it is,
        // not a resolved file link.
        assertEquals(stub.server.baseUrl() + "uc?export=download&id=drive1", watch.getStringExtra("link"));

        // The player builds the Drive preview URL from the link's id and loads it in its WebView.
        VideoPlayActivity player = Robolectric.buildActivity(VideoPlayActivity.class, watch).setup().get();
        assertEquals("https://drive.google.com/file/d/drive1/preview",
                shadowOf(player.binding.webView).getLastLoadedUrl());

        // The close button hides the panel again.
        details.binding.closeButton.performClick();
        // The close button hides the play panel again.
        assertEquals(View.GONE, details.binding.playLayout.getVisibility());
    }

    @Test
    public void anEpisodeLinkThatIsNotADriveShareLinkPlaysAsItIs() throws IOException {
        // reseed swaps the episode's Drive link for the sample media path, so the watch intent
        // must carry that path unchanged.
        stub.reseed("uc?export=download&id=drive1", "media/sample.wav");
        session().edit().putString("status", "active").commit();
        DetailsActivity details = openDetails("1", "main");
        tapEpisode(details, 0);

        details.binding.watchButton.performClick();
        assertEquals(stub.server.baseUrl() + "media/sample.wav",
                shadowOf(details).getNextStartedActivity().getStringExtra("link"));
    }

    @Test
    public void unpaidUserTappingAnEpisodeIsSentToPayment() {
        DetailsActivity details = openDetails("1", "main");
        tapEpisode(details, 0);

        // For an unpaid user the panel stays hidden. The payment screen receives the phone,
        // activity movie and page detail.
        assertEquals(View.GONE, details.binding.playLayout.getVisibility());
        Intent pay = shadowOf(details).getNextStartedActivity();
        assertEquals(UserPaymentActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("0712345678", pay.getStringExtra("userPhone"));
        assertEquals("movie", pay.getStringExtra("activity"));
        assertEquals("detail", pay.getStringExtra("page"));
    }

    @Test
    public void downloadResolvesTheDriveLinkAndOpensTheFile() {
        session().edit().putString("status", "active").commit();
        DetailsActivity details = openDetails("1", "main");
        // The episode at position 1 carries Drive id drive2, which shows up in the resolved link.
        tapEpisode(details, 1);

        details.binding.downloadButton.performClick();
        // The resolver holds its listener weakly: the screen keeps it through a collection.
        System.gc();
        // Right after the tap, the loader replaces the download button until the link is resolved.
        assertEquals(View.VISIBLE, details.binding.loadingView.getVisibility());
        assertEquals(View.GONE, details.binding.downloadButton.getVisibility());
        waitFor(() -> details.binding.loadingView.getVisibility() == View.GONE);

        // The resolved link opens as ACTION_VIEW. The uuid at its end varies, so only the prefix
        // is compared.
        Intent open = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertTrue(open.getDataString().startsWith(stub.server.baseUrl() + "download?id=drive2&export=download&confirm=t&uuid="));
        assertEquals(View.VISIBLE, details.binding.downloadButton.getVisibility());
    }

    @Test
    public void downloadThatSendsToPaymentGivesTheButtonBack() {
        // The screen was opened unpaid; the stored status turned premium before the tap.
        DetailsActivity details = openDetails("1", "main");
        // Premium is stored only after the screen opened. The tap still starts payment, and the
        // button must come back with the loader hidden.
        session().edit().putString("status", "active").commit();
        tapEpisode(details, 0);

        details.binding.downloadButton.performClick();
        assertStarted(details, UserPaymentActivity.class);
        assertEquals(View.VISIBLE, details.binding.downloadButton.getVisibility());
        assertEquals(View.GONE, details.binding.loadingView.getVisibility());
    }

    @Test
    public void downloadThatCannotReachTheLinkSaysSoAndGivesTheButtonBack() {
        session().edit().putString("status", "active").commit();
        DetailsActivity details = openDetails("1", "main");
        tapEpisode(details, 0);
        // The server is stopped after the episodes have loaded, so only link resolution fails.
        stub.server.stop();

        details.binding.downloadButton.performClick();
        waitFor(() -> details.binding.loadingView.getVisibility() == View.GONE);
        // That failure shows its own message, restores the button and starts no activity.
        assertEquals("Movie may not available", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, details.binding.downloadButton.getVisibility());
        assertNull(shadowOf(details).getNextStartedActivity());
    }

    @Test
    public void resolverAcceptsScanPagesAndDirectFilesOnly() {
        // The static resolver is called with a fresh helper instance, with no screen involved.
        DriveVideoHelper helper = new DriveVideoHelper();
        String base = stub.server.baseUrl();
        // Drive's "can't scan" page becomes the file's download link on the download host.
        String link = DriveVideoHelper.resolveVideoUrl(helper, base + "uc?export=download&id=drive1");
        // The returned link doubles as the assertion message, so a failure shows what came back.
        assertTrue(link, link.startsWith(base + "download?id=drive1&export=download&confirm=t&uuid="));
        // Anything that is not a web page is the file itself.
        assertEquals(base + "media/sample.wav", DriveVideoHelper.resolveVideoUrl(helper, base + "media/sample.wav"));
        // Another web page, or a file Drive does not have, gives nothing.
        assertNull(DriveVideoHelper.resolveVideoUrl(helper, base + "update"));
        // A Drive id the stub does not have returns null, the same as a web page that is not the
        // scan page.
        assertNull(DriveVideoHelper.resolveVideoUrl(helper, base + "uc?export=download&id=missing"));
    }

    // ---- helpers ----

    private static void tapEpisode(DetailsActivity details, int position) {
        // Waits for both episodes, then lays out the root so the list has view holders to click.
        waitFor(() -> details.episodes.size() == 2);
        layOut(details.binding.root);
        details.binding.episodeList.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static int favoriteRows(String movieId) {
        // Counts the rows for the movie id directly in the favourite table, and closes the cursor
        // and the database before returning.
        SQLiteDatabase db = new FavoriteDbHelper(RuntimeEnvironment.getApplication()).getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM favorite WHERE movie_id = ?", new String[]{movieId});
        int count = cursor.getCount();
        cursor.close();
        db.close();
        return count;
    }

    private static void assertSameDrawable(int id, ImageView view) {
        // Matching constant states shows that both drawables come from the same resource, without
        // comparing pixels.
        assertEquals(RuntimeEnvironment.getApplication().getDrawable(id).getConstantState(),
                view.getDrawable().getConstantState());
    }

    private static void assertView(String url, Intent intent) {
        // Checks both the action and the exact data URL of the started intent.
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(url, intent.getDataString());
    }
}
