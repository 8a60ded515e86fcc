/*
 * Drives the live screen, the radio station screen and the channel player under Robolectric
 * against the stub API server. The live screen loads its categories into items and the stations of
 * the current category into radioItems. currentCategory counts categories from 1 and changes when
 * the category list is scrolled to its end or a category is tapped. Some tests hold the stub
 * server's monitor to keep an answer back while they check the loading state or scroll. The
 * channel player takes a link extra and picks its media source from the content type of what the
 * link returns.
 */
package com.belberex.app;

import static com.belberex.app.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.media3.common.Player;
import androidx.media3.common.Timeline;
import androidx.media3.exoplayer.dash.manifest.DashManifest;
import androidx.media3.exoplayer.hls.HlsManifest;
import androidx.recyclerview.widget.RecyclerView;

import com.belberex.app.bongoseries.BongoSeriesActivity;
import com.belberex.app.live.AudioService;
import com.belberex.app.live.LiveActivity;
import com.belberex.app.live.RadioActivity;
import com.belberex.app.models.CategoryResponse;
import com.belberex.app.player.ChannelPlayActivity;
import com.belberex.app.series.SeriesActivity;
import com.belberex.app.user.ProfileActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowToast;

/** Live list, radio station and channel player, driven as a user would, against the stub API server. */
@RunWith(RobolectricTestRunner.class)
public class LiveTest {

    @Rule
    public final StubServerRule stub = new StubServerRule();

    @Test
    public void liveListShowsCategoriesAndStationsPagesOnScrollAndOpensAStation() {
        LiveActivity started;
        // Holding the stub's lock keeps its answer back: the shimmer shows while the screen loads.
        synchronized (stub.server) {
            started = Robolectric.buildActivity(LiveActivity.class).setup().get();
            // Inside the lock no answer has come yet, so the shimmer is visible and no categories
            // are listed.
            assertEquals(View.VISIBLE, started.shimmerLayout.getVisibility());
            assertTrue(started.items.isEmpty());
        }
        LiveActivity activity = started;
        assertEquals("Live", ((TextView) activity.binding.toolbar.second).getText().toString());

        // The categories, and the stations of the first one.
        waitFor(() -> activity.items.size() == 3 && activity.radioItems.size() == 2);
        // After the load, the shimmer has stopped and is hidden.
        assertFalse(activity.shimmerLayout.isShimmerStarted());
        assertEquals(View.GONE, activity.shimmerLayout.getVisibility());
        assertEquals("Music", category(activity, 0).getName());
        assertEquals("Bongo FM", station(activity, 0).getName());
        assertEquals("Pwani Radio", station(activity, 1).getName());

        // Laying the lists out does not page; scrolling the categories to their end loads the next,
        // once while it loads.
        RecyclerView categories = activity.binding.categoryList;
        // The list is laid out narrow, so only some categories fit and it can be scrolled to its
        // end.
        layOut(categories, 100, 1920);
        // Layout alone leaves the first category, number 1.
        assertEquals(1, activity.currentCategory);
        // Under the lock the end is reached, left and reached again before any answer arrives, and
        // this must give only one load.
        synchronized (stub.server) {
            categories.scrollBy(100000, 0);
            categories.scrollBy(-10, 0);
            categories.scrollBy(10, 0);
        }
        // The single load moved to category 2, whose one station is Habari Radio.
        waitFor(() -> activity.radioItems.size() == 1 && "Habari Radio".equals(station(activity, 0).getName()));
        assertEquals(2, activity.currentCategory);

        // Tapping a category shows its stations.
        categories.scrollToPosition(2);
        layOut(categories, 100, 1920);
        categories.findViewHolderForAdapterPosition(2).itemView.performClick();
        waitFor(() -> activity.radioItems.size() == 1 && "Michezo FM".equals(station(activity, 0).getName()));
        // Tapping position 2 makes the current category 3, since currentCategory counts from 1.
        assertEquals(3, activity.currentCategory);

        // The grid is sized to its stations, so they show right under its title; tapping one opens it.
        layOut(activity.binding.radioList, 1080, 1920);
        View row = activity.binding.radioList.getChildAt(0);
        // The first row's top lies within one row height of the grid's top, so no blank space sits
        // above the stations.
        assertTrue(row.getTop() < row.getHeight());
        activity.binding.radioList.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The station's name, frequency, image and stream link are passed to the radio screen as
        // extras.
        Intent radio = shadowOf(activity).getNextStartedActivity();
        assertEquals(RadioActivity.class.getName(), radio.getComponent().getClassName());
        assertEquals("Michezo FM", radio.getStringExtra("name"));
        assertEquals("101.7 FM", radio.getStringExtra("frequency"));
        assertEquals(stub.server.baseUrl() + "media/poster.png", radio.getStringExtra("image"));
        assertEquals(stub.server.baseUrl() + "media/sample.wav", radio.getStringExtra("link"));
    }

    @Test
    public void navBarHomeAndBackButtonsAndBack() {
        LiveActivity activity = Robolectric.buildActivity(LiveActivity.class).setup().get();
        // Each nav view and the live_home view is tapped and must bring its screen to the front;
        // none of them finishes the live screen.
        assertBringsToFront(activity, R.id.navBongo, BongoSeriesActivity.class);
        assertBringsToFront(activity, R.id.navHome, MainActivity.class);
        assertBringsToFront(activity, R.id.navSeries, SeriesActivity.class);
        assertBringsToFront(activity, R.id.navProfile, ProfileActivity.class);
        assertBringsToFront(activity, R.id.live_home, MainActivity.class);
        assertFalse(activity.isFinishing());

        // The back button does what Back does: Home, and the Live screen closes.
        activity.binding.backButton.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());

        LiveActivity other = Robolectric.buildActivity(LiveActivity.class).setup().get();
        // System Back behaves the same way on a second live screen.
        other.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(other).getNextStartedActivity().getComponent().getClassName());
        assertTrue(other.isFinishing());
    }

    @Test
    public void failedLoadStopsTheShimmerAndTheNetworkCallbackReloadsOrWarns() {
        // At this address the first load fails: the shimmer stops, the list stays empty and a
        // Response error toast shows.
        System.setProperty("api.base.url", "http://127.0.0.1:1/");
        ActivityController<LiveActivity> controller = Robolectric.buildActivity(LiveActivity.class).setup();
        LiveActivity activity = controller.get();
        waitFor(() -> !activity.shimmerLayout.isShimmerStarted());
        assertTrue(activity.items.isEmpty());
        assertEquals("Response error", ShadowToast.getTextOfLatestToast());

        System.setProperty("api.base.url", stub.server.baseUrl());
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Exactly one network callback is registered while the screen is running.
        assertEquals(1, shadowOf(manager).getNetworkCallbacks().size());
        // With the property back on the stub, a network becoming available reloads the categories
        // and the first stations.
        activity.networkCallback.onAvailable(ShadowNetwork.newInstance(1));
        waitFor(() -> activity.items.size() == 3 && activity.radioItems.size() == 2);

        // Losing the network shows a dialog once the main looper has run.
        activity.networkCallback.onLost(ShadowNetwork.newInstance(1));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // Stopped, the screen no longer listens.
        controller.pause().stop();
        assertTrue(shadowOf(manager).getNetworkCallbacks().isEmpty());
    }

    @Test
    public void radioStationShowsTheStationPlaysInTheBackgroundAndCloses() {
        String link = stub.server.baseUrl() + "media/sample.wav";
        // These are the same extras the live list passes when a station is tapped.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RadioActivity.class)
                .putExtra("name", "Bongo FM").putExtra("frequency", "88.5 FM")
                .putExtra("image", stub.server.baseUrl() + "media/poster.png").putExtra("link", link);
        RadioActivity activity = Robolectric.buildActivity(RadioActivity.class, intent).setup().get();
        assertEquals("Bongo FM", activity.binding.nameText.getText().toString());
        assertEquals("88.5 FM", activity.binding.frequencyText.getText().toString());
        // Glide puts the downloaded artwork in place of the layout's placeholder.
        waitFor(() -> activity.binding.artwork.getDrawable() instanceof BitmapDrawable);

        // Play starts AudioService instead of playing in the screen, passing ACTION_PLAY with the
        // link and name.
        activity.binding.playButton.performClick();
        Intent play = shadowOf(activity).getNextStartedService();
        assertEquals(AudioService.class.getName(), play.getComponent().getClassName());
        assertEquals("ACTION_PLAY", play.getAction());
        assertEquals(link, play.getStringExtra("link"));
        assertEquals("Bongo FM", play.getStringExtra("name"));

        // Close finishes the screen, and the service intent was already sent before it.
        activity.binding.closeButton.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void channelPlayerPicksTheSourceByTheProbedContentType() {
        // A .mpd link is expected to load a DASH manifest and a .m3u8 link an HLS one, chosen from
        // the probed content type.
        ChannelPlayActivity dash = openChannel(stub.server.baseUrl() + "media/stream.mpd");
        waitFor(() -> dash.player.getCurrentManifest() instanceof DashManifest);

        ChannelPlayActivity hls = openChannel(stub.server.baseUrl() + "media/stream.m3u8");
        waitFor(() -> hls.player.getCurrentManifest() instanceof HlsManifest);

        // audio/wav: the progressive source, which has no manifest and reaches the media's end.
        ActivityController<ChannelPlayActivity> controller = channel(stub.server.baseUrl() + "media/sample.wav");
        ChannelPlayActivity progressive = controller.get();
        // Once the progressive source is prepared, its timeline has a window with a known
        // duration, but it never has a manifest.
        waitFor(() -> !progressive.player.getCurrentTimeline().isEmpty()
                && progressive.player.getCurrentTimeline().getWindow(0, new Timeline.Window()).durationUs > 0);
        assertEquals(null, progressive.player.getCurrentManifest());
        assertTrue(progressive.player.getPlayWhenReady());
        assertEquals(Uri.parse(stub.server.baseUrl() + "media/sample.wav"),
                progressive.player.getCurrentMediaItem().localConfiguration.uri);

        // Left and come back to, the screen plays the channel again.
        controller.pause().stop();
        controller.restart().resume();
        assertTrue(progressive.player.getPlayWhenReady());
        waitFor(() -> progressive.player.getPlaybackState() != Player.STATE_IDLE);
    }

    @Test
    public void channelPlayerErrorShowsTheDialogAndItsButtonClosesIt() {
        // An HTML page plays as nothing: the player fails and says so.
        ChannelPlayActivity activity = openChannel(stub.server.baseUrl() + "update");
        // The dialog comes only after the probe and the failed load, off the main thread, so the
        // test waits for it.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // Its close button dismisses only the dialog; the player screen stays open.
        dialog.findViewById(R.id.btn_close).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        // The corner image closes the player.
        activity.thumbnailView.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void channelPlayerWithoutALinkCloses() {
        // Built with no link extra, the screen finishes at once with an Invalid video URL toast
        // and never creates a player.
        ChannelPlayActivity activity = Robolectric.buildActivity(ChannelPlayActivity.class).setup().get();
        assertTrue(activity.isFinishing());
        assertEquals("Invalid video URL", ShadowToast.getTextOfLatestToast());
        assertEquals(null, activity.player);
    }

    /**
     * Builds and sets up a channel player for the link and returns the activity.
     */
    private static ChannelPlayActivity openChannel(String link) {
        return channel(link).get();
    }

    /**
     * Returns the controller so that a test can drive the lifecycle further.
     */
    private static ActivityController<ChannelPlayActivity> channel(String link) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChannelPlayActivity.class).putExtra("link", link);
        return Robolectric.buildActivity(ChannelPlayActivity.class, intent).setup();
    }

    private static CategoryResponse.CategoryModel category(LiveActivity activity, int i) {
        // items holds category models, so the cast throws ClassCastException if a row is of
        // another type.
        return (CategoryResponse.CategoryModel) activity.items.get(i);
    }

    private static CategoryResponse.StationModel station(LiveActivity activity, int i) {
        // radioItems holds the station models of the current category.
        return (CategoryResponse.StationModel) activity.radioItems.get(i);
    }
}
