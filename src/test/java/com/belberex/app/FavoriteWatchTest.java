/*
 * Drives the favourites list, the movie player and the Drive preview screen under Robolectric,
 * with StubServerRule serving the API and media to each test. Before each test, signIn() runs and
 * the tutorial flag is stored in the session preferences. The movie player tests make a user
 * premium by storing status active in the session before the screen is built. The play and watch
 * helpers build the launch intents, each carrying only a link extra.
 */
package com.belberex.app;

import static com.belberex.app.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.belberex.app.favorite.FavoriteActivity;
import com.belberex.app.player.VideoPlayActivity;

import databinding.HeaderBinding;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import widgets.EmptyViewBinding;

/** Favourites, the movie player and the Drive preview, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class FavoriteWatchTest {

    @Rule
    public final StubServerRule stub = new StubServerRule();

    @Before
    public void signInUnpaidWithTheTutorialSeen() {
        signIn();
        // commit() writes synchronously, so the flag is in place before any screen in the test
        // reads it.
        session().edit().putString("tutorial", "true").commit();
    }

    @Test
    public void favoritesListTheSavedMoviesNewestFirstAndOpenOne() {
        // Saving movie 1 and then movie 2 from their details screens gives two favourites in a
        // known order, and the list is expected to show movie 2 first.
        openDetails("1", "main").binding.favoriteIcon.performClick();
        openDetails("2", "main").binding.favoriteIcon.performClick();

        // setup() runs create, start and resume, so the list is loaded before the assertions read
        // it.
        FavoriteActivity favorites = Robolectric.buildActivity(FavoriteActivity.class).setup().get();
        assertEquals(2, favorites.favorites.size());
        assertEquals("Bahari Kuu", favorites.favorites.get(0).getTitle());
        assertEquals("Safari ya Moyo", favorites.favorites.get(1).getTitle());
        // With favourites present, the empty view, held in the binding's second slot, is GONE.
        assertEquals(View.GONE, ((EmptyViewBinding) favorites.binding.second).root.getVisibility());

        androidx.recyclerview.widget.RecyclerView list = (androidx.recyclerview.widget.RecyclerView) favorites.binding.third;
        // The list is laid out so that it has view holders; without them
        // findViewHolderForAdapterPosition returns null.
        layOut(list);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Row 0 is movie 2, so the details intent carries id 2, its title and text, and page
        // favorite, and the favourites screen finishes as it opens Details.
        Intent details = shadowOf(favorites).getNextStartedActivity();
        assertEquals(DetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("2", details.getStringExtra("id"));
        assertEquals("Bahari Kuu", details.getStringExtra("title"));
        assertEquals("Fishermen and a storm.", details.getStringExtra("movieDetail"));
        assertEquals("favorite", details.getStringExtra("page"));
        assertTrue(favorites.isFinishing());
    }

    @Test
    public void noFavoritesShowTheEmptyViewAndBackCloses() {
        FavoriteActivity favorites = Robolectric.buildActivity(FavoriteActivity.class).setup().get();
        // No favourites were saved in this test, so the list is empty and the empty view shows
        // under the Favorite header.
        assertTrue(favorites.favorites.isEmpty());
        assertEquals(View.VISIBLE, ((EmptyViewBinding) favorites.binding.second).root.getVisibility());
        assertEquals("Favorite", ((HeaderBinding) favorites.binding.first).title.getText().toString());

        ((HeaderBinding) favorites.binding.first).backButton.performClick();
        assertTrue(favorites.isFinishing());
    }

    @Test
    public void moviePlayerResolvesTheLinkAndPlaysItForAPremiumUser() {
        // Storing status active makes this user premium for the player; the next test leaves it
        // out and is turned away.
        session().edit().putString("status", "active").commit();
        ActivityController<MoviePlayActivity> controller = Robolectric.buildActivity(MoviePlayActivity.class,
                play(stub.server.baseUrl() + "uc?export=download&id=drive1")).setup();
        MoviePlayActivity player = controller.get();
        // The resolver holds its target weakly: the screen keeps it through a collection.
        System.gc();
        // The link is resolved off the main thread, so the test polls until the player holds one
        // media item.
        waitFor(() -> player.player.getMediaItemCount() == 1);
        String playing = player.player.getCurrentMediaItem().localConfiguration.uri.toString();
        // The player must end up with the resolved download address for drive1 carrying confirm=t,
        // not the uc link it was given.
        assertTrue(playing, playing.startsWith(stub.server.baseUrl() + "download?id=drive1&export=download&confirm=t"));
        assertTrue(player.player.getPlayWhenReady());
        // The image over the player leaves it.
        player.imageView.performClick();
        assertTrue(player.isFinishing());

        // finish() only marks the screen as finishing, so destroy is driven explicitly before
        // checking that the player was released.
        controller.destroy();
        assertTrue(player.player.isReleased());
    }

    @Test
    public void moviePlayerTurnsAwayAUserWhoIsNotPremium() {
        MoviePlayActivity player = Robolectric.buildActivity(MoviePlayActivity.class,
                play(stub.server.baseUrl() + "uc?export=download&id=drive1")).setup().get();
        // Without the premium status, the screen finishes during setup and never makes a player,
        // so player stays null.
        assertTrue(player.isFinishing());
        assertNull(player.player);
    }

    @Test
    public void moviePlayerErrorShowsTheAdBlockerDialog() {
        session().edit().putString("status", "active").commit();
        // A playlist is no file the player's progressive source can read.
        MoviePlayActivity player = Robolectric.buildActivity(MoviePlayActivity.class,
                play(stub.server.baseUrl() + "media/stream.m3u8")).setup().get();
        // The player's own thread runs on the device clock, which moves only as the looper idles.
        long end = System.currentTimeMillis() + 15000;
        // Polls for at most 15 s of wall time, idling the main looper 50 ms at a time so that the
        // player's clock moves on.
        while (player.player.getPlayerError() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertNotNull(player.player.getPlayerError());
        // Runs any pending main-thread work, so the error's dialog is showing before it is looked
        // up.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The close button belongs to the dialog's own layout and is found by its id.
        View close = dialog.findViewById(R.id.btn_close);
        assertNotNull(close);
        close.performClick();
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void drivePreviewAcceptsBothLinkFormsAndLaterOffersTheWayBack() {
        VideoPlayActivity byPath = Robolectric.buildActivity(VideoPlayActivity.class,
                watch("https://drive.google.com/file/d/abc123/view?usp=sharing")).setup().get();
        // A /file/d/<id>/view link becomes the /preview address for the same id.
        assertEquals("https://drive.google.com/file/d/abc123/preview", shadowOf(byPath.binding.webView).getLastLoadedUrl());

        VideoPlayActivity byId = Robolectric.buildActivity(VideoPlayActivity.class,
                watch("https://drive.google.com/open?id=abc123&x=1")).setup().get();
        // The open?id= form, with another parameter after the id, gives the same preview address;
        // only the id is kept.
        assertEquals("https://drive.google.com/file/d/abc123/preview", shadowOf(byId.binding.webView).getLastLoadedUrl());

        // After 50 s a note offers to go back to the movie's details.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(50));
        // getLatestDialog returns the last dialog shown, taken here as the second screen's note;
        // its positive button must open Details and finish that screen.
        AlertDialog note = (AlertDialog) ShadowDialog.getLatestDialog();
        note.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent back = shadowOf(byId).getNextStartedActivity();
        assertEquals(DetailsActivity.class.getName(), back.getComponent().getClassName());
        assertTrue(byId.isFinishing());
    }

    /**
     * Builds a MoviePlayActivity intent whose only extra is the link to play.
     */
    private static Intent play(String link) {
        return new Intent(RuntimeEnvironment.getApplication(), MoviePlayActivity.class).putExtra("link", link);
    }

    /**
     * Builds the same kind of intent for VideoPlayActivity, the Drive preview screen.
     */
    private static Intent watch(String link) {
        return new Intent(RuntimeEnvironment.getApplication(), VideoPlayActivity.class).putExtra("link", link);
    }
}
