/*
 * Plays a video whose link is passed in the "link" intent extra. It builds an ExoPlayer through
 * its Builder, using a DefaultMediaSourceFactory, attaches the player
 * to the PlayerView, and adds a PlaybackListener. It then starts a LinkLoader on a new thread,
 * handing it the resolver, the link and a MovieLinkListener held through a weak reference. If the player
 * cannot be set up, the error is logged, a message is shown and the activity finishes; the player
 * is released in onDestroy.
 */
package com.belberex.app;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;

import bindings.ViewTriple;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.ui.PlayerView;

import helpers.AppUtils;

import java.lang.ref.WeakReference;

import task.LinkLoader;

import app.callbacks.PlaybackListener;
import app.ui.BaseActivity;
import ui.MovieLinkListener;

public class MoviePlayActivity extends BaseActivity {
    public PlayerView playerView;
    public ExoPlayer player;
    public ImageView imageView;
    public ViewTriple linkResolver;
    public MovieLinkListener linkListener;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie_play);
        LinearLayout playerLayout = findViewById(R.id.playerLayout);
        playerView = findViewById(R.id.playerView);
        imageView = findViewById(R.id.thumbnailView);
        linkResolver = new ViewTriple(22);

        AppUtils.readSession(this,"phone");
        String status = AppUtils.readSession(this,"status");
        String status1 = AppUtils.readSession(this,"status1");

        // Finishes when the "status" value is non-null and differs from "status1"; a null "status"
        // never triggers this.
        if (!(status == null) && !(status.equals(status1))) {
            finish();
            return;
        }
        Intent intent = getIntent();
        String link = intent.getStringExtra("link");

        try {
            DefaultMediaSourceFactory mediaSourceFactory = new DefaultMediaSourceFactory(this);

            ExoPlayer.Builder builder = new ExoPlayer.Builder(this);
            // The provider must be set before build, because build is what turns the builder into
            // the player.
            builder.setMediaSourceFactory(mediaSourceFactory);
            player = builder.build();

            playerView.setPlayer(player);
            playerView.showController();

            player.addListener(new PlaybackListener(0, this));

        } catch (Exception e) {
            Log.e("ChannelPlayActivity", "Error initializing player: " + e.getMessage());
            AppUtils.showToast(this, "Error initializing player");
            finish();
        }
        // The screen keeps the MovieLinkListener; the resolver holds it only through a WeakReference, so
        // the loader thread does not by itself keep it reachable.
        linkListener = new MovieLinkListener(this);
        linkResolver.third = new WeakReference<>(linkListener);
        Thread thread = new Thread(new LinkLoader(linkResolver,link,20,false));
        thread.start();

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // player is still null if building failed or was never reached, so release is skipped.
        if (player != null) {
            player.release();
        }
    }
}
