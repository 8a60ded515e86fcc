/*
 * Plays one stream at a time in a started service, and the action string of each incoming intent
 * decides what happens. onCreate builds the player and the notification channel, and on API 26 and
 * up it also builds the focus request. onStartCommand then loads, resumes, pauses or stops, and
 * posts the heartbeat to the main thread each time. Audio focus links the steps: a refused request
 * sets resumeOnFocusGain, and handleFocusChange starts playback on the next gain. Each play or
 * pause rebuilds the foreground notification, and its buttons send the same action intents back to
 * this service.
 */
package com.belberex.app.live;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.widget.RemoteViews;

import androidx.core.app.NotificationChannelCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.media.app.NotificationCompat.MediaStyle;
import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.ExoPlayer;

import audio.AudioFocusHelper;

import com.belberex.app.R;

import helpers.FocusListener;

import tasks.Heartbeat;

public class AudioService extends Service {

    public ExoPlayer player;
    public AudioManager audioManager;
    public AudioFocusRequest focusRequest;

    /**
     * Set only when a focus request is refused. handleFocusChange reads it on the next
     * AUDIOFOCUS_GAIN, starts playback and clears it.
     */
    public boolean resumeOnFocusGain = false;
    /**
     * Starts true, so a notification built before any pause shows the pause button. The play
     * branches set it true and ACTION_PAUSE sets it false, and updateNotification reads it to
     * choose the button's icon and action.
     */
    public boolean playing = true;

    public final Handler handler = new Handler(Looper.getMainLooper());

    public String title;

    public final Heartbeat heartbeat = new Heartbeat(26, this);

    /** One listener, so that below API 26 abandoning focus names the one that requested it. */
    public final FocusListener focusListener = new FocusListener(1, this);

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent skips every action and only posts the heartbeat. Because onStartCommand
        // returns START_STICKY, the system can recreate the service after killing it and call this
        // with a null intent.
        if (intent != null) {
            String action = intent.getAction();
            String url = intent.getStringExtra("link");

            // ACTION_PLAY with a link loads a new stream. Without a link, the branch below resumes
            // the current item. Only a new stream brings a name: the notification's own intents
            // carry none and keep the title.
            if ("ACTION_PLAY".equals(action) && url != null) {
                title = intent.getStringExtra("name");
                if (requestAudioFocus()) {
                    // stop the current playback before loading the new stream
                    ExoPlayer player = this.player;
                    player.stop();
                    this.player.setMediaItem(MediaItem.fromUri(Uri.parse(url)));
                    this.player.prepare();
                    this.player.setPlayWhenReady(true);
                    playing = true;
                    updateNotification();
                } else {
                    // Focus was refused. The stream is loaded now; handleFocusChange starts it
                    // when AUDIOFOCUS_GAIN arrives and then clears this flag.
                    player.setMediaItem(MediaItem.fromUri(Uri.parse(url)));
                    player.prepare();
                    resumeOnFocusGain = true;
                }
            } else if ("ACTION_PLAY".equals(action)) {
                // Resume path: the current media item is kept and only the play flag changes. When
                // focus is refused, only resumeOnFocusGain changes and the notification is not
                // refreshed.
                if (requestAudioFocus()) {
                    player.setPlayWhenReady(true);
                    playing = true;
                    updateNotification();
                } else {
                    resumeOnFocusGain = true;
                }
            } else if ("ACTION_PAUSE".equals(action)) {
                // Pausing gives focus back, using the request built in onCreate on API 26 and up
                // and focusListener below that, so the next play has to request focus again.
                player.setPlayWhenReady(false);
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    AudioFocusHelper.abandonRequest(audioManager, focusRequest);
                } else {
                    audioManager.abandonAudioFocus(focusListener);
                }
                playing = false;
                updateNotification();
            } else if ("ACTION_STOP".equals(action)) {
                // stopSelf only asks the system to stop the service. onDestroy runs later, where
                // it releases the player, abandons focus and removes any heartbeat posted below.
                stopSelf();
            }
        }
        // Posted on every start command, whatever the action, so several quick commands can queue
        // several runs before any of them executes.
        handler.post(heartbeat);
        return START_STICKY;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        player = new ExoPlayer.Builder(this).build();
        // The notification posts on this channel; creating it again changes nothing.
        NotificationManagerCompat.from(this).createNotificationChannel(new NotificationChannelCompat.Builder(
                "audio_channel", NotificationManagerCompat.IMPORTANCE_LOW).setName("Audio").build());
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            focusRequest = AudioFocusHelper.createRequestBuilder()
                    .setOnAudioFocusChangeListener(new FocusListener(1, this))
                    .build();
        }
    }

    /**
     * Static, so the service is passed in. It changes only the player and resumeOnFocusGain, never
     * playing or the notification. Ducking sets the volume to 0.2 of full, and both a gain and any
     * code not listed here set it back to 1.0.
     */
    public static void handleFocusChange(AudioService audioService, int focusChange) {
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                if (audioService.resumeOnFocusGain) {
                    audioService.player.setPlayWhenReady(true);
                    audioService.resumeOnFocusGain = false;
                }
                audioService.player.setVolume(1.0f);
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                audioService.player.setVolume(0.2f);
                break;
            // Transient and permanent loss both pause, but only when isPlaying is true.
            // resumeOnFocusGain is not set here, so a later gain restores the volume without
            // restarting playback.
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
            case AudioManager.AUDIOFOCUS_LOSS:
                if (audioService.player.isPlaying()) {
                    audioService.player.setPlayWhenReady(false);
                }
                break;
            default:
                audioService.player.setVolume(1.0f);
                break;
        }
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public final void onDestroy() {
        if (player != null) {
            player.release();
            player = null;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AudioFocusHelper.abandonRequest(audioManager, focusRequest);
        } else {
            audioManager.abandonAudioFocus(focusListener);
        }
        handler.removeCallbacks(heartbeat);
        super.onDestroy();
    }

    /**
     * Returns true only for AUDIOFOCUS_REQUEST_GRANTED, so a failed or delayed result counts as
     * refused. Callers then set resumeOnFocusGain instead of playing.
     */
    public final boolean requestAudioFocus() {
        int result;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            result = audioManager.requestAudioFocus(focusRequest);
        } else {
            result = audioManager.requestAudioFocus(focusListener,
                    AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }
        return result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    public final void updateNotification() {
        RemoteViews bigView = new RemoteViews(getPackageName(), R.layout.audio_notification);

        bigView.setTextViewText(R.id.audioTitle_N, title);

        Intent closeIntent = new Intent(this, AudioService.class);
        closeIntent.setAction("ACTION_STOP");
        // Both buttons use request code 0, but their intents have different actions, so the system
        // keeps them as two separate pending intents. For example, while playing, close sends
        // ACTION_STOP and the toggle sends ACTION_PAUSE.
        bigView.setOnClickPendingIntent(R.id.imgClose,
                PendingIntent.getService(this, 0, closeIntent, PendingIntent.FLAG_IMMUTABLE));

        String actionToPerform = playing ? "ACTION_PAUSE" : "ACTION_PLAY";
        Intent pauseIntent = new Intent(this, AudioService.class);
        pauseIntent.setAction(actionToPerform);
        bigView.setOnClickPendingIntent(R.id.imgPause,
                PendingIntent.getService(this, 0, pauseIntent, PendingIntent.FLAG_IMMUTABLE));

        if (playing) {
            bigView.setImageViewResource(R.id.imgPause, R.drawable.pause_icon);
        } else {
            bigView.setImageViewResource(R.id.imgPause, R.drawable.play_i);
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "audio_channel");
        builder.setSmallIcon(R.drawable.notification_icon);
        builder.setCustomContentView(bigView);
        builder.setCustomBigContentView(bigView);
        builder.setStyle(new MediaStyle());
        builder.setPriority(Notification.PRIORITY_LOW);
        builder.setOngoing(true);

        // Reusing id 1 on every call replaces the existing notification in place and keeps the
        // service in the foreground.
        startForeground(1, builder.build());
    }
}
