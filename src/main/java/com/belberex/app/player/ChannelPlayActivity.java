/*
 * Plays a media link with ExoPlayer in a window that blocks screenshots. onCreate reads the "link"
 * extra, builds the player and attaches it to the view, then starts a LinkLoader on a new thread;
 * buildMediaSource is a static helper that turns a link into a progressive media source. The
 * lifecycle methods all work on the one player field: pause and resume toggle playWhenReady and
 * keep-screen-on, stop and restart stop and re-prepare it, and destroy releases it.
 */
package com.belberex.app.player;

import app.callbacks.PlaybackListener;
import androidx.media3.exoplayer.source.BundledExtractorsAdapter;
import androidx.media3.exoplayer.source.ProgressiveMediaExtractor;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;
import task.LinkLoader;

import androidx.media3.exoplayer.DefaultRenderersFactory;

import androidx.media3.extractor.DefaultExtractorsFactory;

import clicks.ViewClickListener;

import androidx.media3.exoplayer.upstream.DefaultLoadErrorHandlingPolicy;

import androidx.media3.exoplayer.drm.DrmSessionManagerProvider;

import androidx.appcompat.app.AppCompatActivity;

import androidx.media3.common.MediaItem;

import androidx.media3.exoplayer.ExoPlayer;

import androidx.media3.exoplayer.drm.DefaultDrmSessionManagerProvider;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.ui.PlayerView;

import helpers.AppUtils;

import com.belberex.app.R;

public class ChannelPlayActivity extends AppCompatActivity {
    /**
     * Stays null if the link check ends onCreate early, and is set back to null after release;
     * each lifecycle method checks for null for that reason.
     */
    public ExoPlayer player;
    public PlayerView playerView;
    public ImageView thumbnailView;
    public String link;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel_play);

        // FLAG_SECURE keeps the window's content out of screenshots and off non-secure displays
        // while this screen is up.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        // Get views
        playerView = findViewById(R.id.exoPlayerView);
        thumbnailView = findViewById(R.id.thumbnailView);
        AppUtils.readSession(this, "phone");

        // Get video URL from intent
        Intent intent = getIntent();
        this.link = intent.getStringExtra("link");

        // A missing extra and an empty one are treated alike; the return keeps the player from
        // being built and the loader thread from starting.
        if (link == null || link.isEmpty()) {
            Toast.makeText(this, "Invalid video URL", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        try {
            DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(this);
            ExoPlayer.Builder builder = new ExoPlayer.Builder(this);
            // The renderers factory is set before build(); a built builder takes no more settings.
            builder.setRenderersFactory(renderersFactory);
            player = builder.build();
            playerView.setPlayer(player);
            playerView.showController();
            player.addListener(new PlaybackListener(2, this));
        } catch (Exception e) {
            Log.e("ChannelPlayActivity", "Error initializing player: " + e.getMessage());
            Toast.makeText(this, "Error initializing player", Toast.LENGTH_SHORT).show();
            finish();
        }

        new Thread(new LinkLoader(this, link, 22, false)).start();
        thumbnailView.setOnClickListener(new ViewClickListener(7, this));
    }


    public static ProgressiveMediaSource buildMediaSource(ChannelPlayActivity context, String link) {

        DefaultDataSource.Factory dataSourceFactory = new DefaultDataSource.Factory(context);

        DefaultExtractorsFactory extractorFactory = new DefaultExtractorsFactory();
        ProgressiveMediaExtractor.Factory progressiveExtractorFactory = playerId -> new BundledExtractorsAdapter(extractorFactory);
        // The 5 is the minimum retry count, so a failed load is retried at least five times before
        // the error reaches the player.
        DefaultLoadErrorHandlingPolicy loadErrorPolicy = new DefaultLoadErrorHandlingPolicy(5);
        MediaItem mediaItem = MediaItem.fromUri(Uri.parse(link));
        DrmSessionManagerProvider drmProvider = new DefaultDrmSessionManagerProvider();
        // 1048576 is 1024 × 1024 bytes, one MiB: loading stops after each such amount to check
        // whether it should continue. The default DRM provider only comes into play for protected
        // media.
        return new ProgressiveMediaSource.Factory(dataSourceFactory, progressiveExtractorFactory, drmProvider,
                loadErrorPolicy, 1048576).createMediaSource(mediaItem);
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (player != null) {
            player.setPlayWhenReady(false);
        }
        // Clearing the flag here and adding it in onResume keeps the screen awake only while this
        // activity is in the foreground.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (player != null) {
            player.setPlayWhenReady(true);
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
    @Override
    public final void onStop() {
        // Stopping frees the stream's loading and decoders but keeps the player and its source:
        // onRestart prepares it again, and onDestroy releases it.
        super.onStop();
        if (player != null) {
            player.stop();
        }
    }

    @Override
    public final void onRestart() {
        super.onRestart();
        if (player != null) {
            // After stop the player is idle; prepare reloads the same media, and onResume runs
            // after onRestart, so playWhenReady is true again when the screen returns.
            player.prepare();
        }
    }
    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (player != null) {
            // Release cannot be undone, so the field is cleared and the other callbacks' null
            // checks treat the player as gone.
            player.release();
            player = null;
        }
    }
}
