/*
 * Drives the radio service through its start intents in Robolectric and checks the player, the
 * foreground notification and audio focus handling. start() builds and creates the controller
 * once, feeds each later intent to that same controller, then runs startCommand and idles the main
 * looper, so work the service posts finishes before the asserts. The stream link points at a
 * sample file on the per-test stub server, so the player has a reachable URL. assertShows renders
 * both notification layouts and checks the title and the play/pause image in each.
 */
package com.belberex.app;

import static com.belberex.app.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belberex.app.live.AudioService;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAudioManager;

import java.time.Duration;

/** Background radio playback: the start actions, the notification and audio focus. */
@RunWith(RobolectricTestRunner.class)
public class AudioServiceTest {

    @Rule
    public final StubServerRule stub = new StubServerRule();

    private String link;

    @Before
    public void setLink() {
        link = stub.server.baseUrl() + "media/sample.wav";
    }

    @Test
    public void playWithALinkPlaysTheStreamAndShowsTheNotification() {
        // A null controller makes start() build the service with the play intent and create it
        // before the first startCommand.
        ServiceController<AudioService> controller = start(null, play(link, "Bongo FM"));
        AudioService service = controller.get();
        // The current item must be exactly the link from the extra, compared as a Uri.
        assertEquals(Uri.parse(link), service.player.getCurrentMediaItem().localConfiguration.uri);
        assertTrue(service.player.getPlayWhenReady());

        // The last foreground notification must use audio_channel, and a channel with that id must
        // be registered with the notification manager.
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals("audio_channel", notification.getChannelId());
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(manager.getNotificationChannel("audio_channel"));
        assertShows(notification, "Bongo FM", R.drawable.pause_icon);

        // The notification's pause button sends ACTION_PAUSE to the service.
        View content = notification.contentView.apply(service, null);
        // Inflating the RemoteViews and clicking the button fires its pending intent, which
        // Robolectric records as a service start on the application.
        content.findViewById(R.id.imgPause).performClick();
        Intent sent = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals("ACTION_PAUSE", sent.getAction());
    }

    @Test
    public void pauseResumeAndStop() {
        ServiceController<AudioService> controller = start(null, play(link, "Bongo FM"));
        AudioService service = controller.get();

        // The notification's own intents carry no name: the title stays, the button turns to play.
        start(controller, new Intent("ACTION_PAUSE"));
        // Pause keeps the item and the title but clears playWhenReady, and the button image
        // switches to play.
        assertFalse(service.player.getPlayWhenReady());
        assertShows(shadowOf(service).getLastForegroundNotification(), "Bongo FM", R.drawable.play_i);

        // Play with no extras resumes the item from the first intent, so the uri must be
        // unchanged.
        start(controller, new Intent("ACTION_PLAY"));
        assertTrue(service.player.getPlayWhenReady());
        assertEquals(Uri.parse(link), service.player.getCurrentMediaItem().localConfiguration.uri);
        assertShows(shadowOf(service).getLastForegroundNotification(), "Bongo FM", R.drawable.pause_icon);

        // Stop makes the service stop itself. The player is only null after destroy runs.
        start(controller, new Intent("ACTION_STOP"));
        assertTrue(shadowOf(service).isStoppedBySelf());
        controller.destroy();
        assertNull(service.player);
    }

    @Test
    public void focusLossPausesAndADeferredPlayStartsOnGain() {
        AudioManager audioManager = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        ShadowAudioManager shadowAudio = shadowOf(audioManager);

        // Focus refused: the stream waits and starts once focus is granted.
        shadowAudio.setNextFocusRequestResponse(AudioManager.AUDIOFOCUS_REQUEST_FAILED);
        // Because the focus request is refused, the play intent leaves playWhenReady false until
        // focus arrives.
        ServiceController<AudioService> controller = start(null, play(link, "Bongo FM"));
        AudioService service = controller.get();
        assertFalse(service.player.getPlayWhenReady());
        // The listener passed with the last focus request is called directly to simulate focus
        // changes.
        AudioManager.OnAudioFocusChangeListener listener = shadowAudio.getLastAudioFocusRequest().listener;
        listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertTrue(service.player.getPlayWhenReady());
        assertEquals(Uri.parse(link), service.player.getCurrentMediaItem().localConfiguration.uri);

        // A transient loss that allows ducking lowers the volume to 0.2 instead of pausing. The
        // following gain restores 1.0.
        listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK);
        assertEquals(0.2f, service.player.getVolume(), 0.001f);
        listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertEquals(1.0f, service.player.getVolume(), 0.001f);

        // Losing focus while playing pauses; the heartbeat then offers play in the notification.
        waitFor(service.player::isPlaying);
        // The player is confirmed playing first, because this case covers a full loss during
        // playback.
        listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        assertFalse(service.player.getPlayWhenReady());
        // One second of looper time lets the heartbeat run and repost the notification with the
        // play image.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertShows(shadowOf(service).getLastForegroundNotification(), "Bongo FM", R.drawable.play_i);
    }

    private static Intent play(String link, String name) {
        return new Intent("ACTION_PLAY").putExtra("link", link).putExtra("name", name);
    }

    /** Starts the service with the intent, as startService does, and runs the main looper. */
    private static ServiceController<AudioService> start(ServiceController<AudioService> controller, Intent intent) {
        // On the first call buildService attaches the intent and create runs onCreate. Later calls
        // only swap the intent on the existing controller.
        if (controller == null) {
            controller = Robolectric.buildService(AudioService.class, intent).create();
        } else {
            controller.withIntent(intent);
        }
        // Every call uses flags 0 and startId 1.
        controller.startCommand(0, 1);
        // Idling runs whatever the service posted to the main looper during startCommand.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /** Both the small and the expanded view show the title and the given play/pause image. */
    private static void assertShows(Notification notification, String title, int button) {
        Context context = RuntimeEnvironment.getApplication();
        // Both layouts are inflated and checked, so a change applied to only one of them fails.
        for (View view : new View[]{notification.contentView.apply(context, null), notification.bigContentView.apply(context, null)}) {
            assertEquals(title, ((TextView) view.findViewById(R.id.audioTitle_N)).getText().toString());
            ImageView pause = view.findViewById(R.id.imgPause);
            // getCreatedFromResId reports which resource the image was loaded from, so the check
            // does not depend on pixels.
            assertEquals(button, shadowOf(pause.getDrawable()).getCreatedFromResId());
        }
    }
}
