/*
 * Plays a single media URL passed in the intent using ExoPlayer. onCreate checks that the required
 * views exist, then builds, prepares and starts the player only when the "url" extra is present;
 * without it the layout is shown with no player. onPause and onResume toggle playback, and
 * onDestroy releases the player and clears the field, so each lifecycle method checks for null
 * first.
 */
package com.belberex.app.statusaver;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;

import app.ui.BaseActivity;
import app.callbacks.PlaybackListener;

import com.belberex.app.R;

import playerui.PlayerBinding;

import androidx.viewbinding.ViewBindings;

public class StatusPlayerActivity extends BaseActivity {
    public PlayerBinding binding;
    public ExoPlayer player;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(R.layout.activity_status_player, null, false);
        int missingId = R.id.playerView;
        PlayerView playerView = (PlayerView) ViewBindings.findChildViewById(view, R.id.playerView);
        if (playerView != null) {
            missingId = R.id.player_thumbnail;
            // The thumbnail view is only checked for presence; it is not kept in the binding.
            if (((ImageView) ViewBindings.findChildViewById(view, R.id.player_thumbnail)) != null) {
                this.binding = new PlayerBinding((LinearLayout) view, playerView, 28);
                setContentView((LinearLayout) view);
                String url = getIntent().getStringExtra("url");
                if (url != null) {
                    this.player = new ExoPlayer.Builder(this).build();
                    this.binding.playerView.setPlayer(this.player);
                    MediaItem playableItem = MediaItem.fromUri(Uri.parse(url));
                    this.player.setMediaItem(playableItem);
                    this.player.prepare();
                    // Playback starts on its own once prepare has buffered enough, with no tap
                    // needed.
                    this.player.setPlayWhenReady(true);
                    PlaybackListener playbackListener = new PlaybackListener(3, this);
                    this.player.addListener(playbackListener);
                    // Controls hide 2.5 seconds after the last interaction; next and previous are
                    // hidden because only one item is ever set on the player.
                    this.binding.playerView.setControllerShowTimeoutMs(2500);
                    this.binding.playerView.setShowNextButton(false);
                    this.binding.playerView.setShowPreviousButton(false);
                    return;
                }
                return;
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        ExoPlayer activePlayer = this.player;
        if (activePlayer != null) {
            // Releasing frees the player's resources, and clearing the field makes later lifecycle
            // calls skip the released player.
            activePlayer.release();
            this.player = null;
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        ExoPlayer activePlayer = this.player;
        if (activePlayer != null) {
            // Pausing only stops playback; the player keeps its position so onResume continues
            // from the same point.
            activePlayer.setPlayWhenReady(false);
            this.binding.playerView.setControllerShowTimeoutMs(2500);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        ExoPlayer activePlayer = this.player;
        if (activePlayer != null) {
            activePlayer.setPlayWhenReady(true);
            this.binding.playerView.setControllerShowTimeoutMs(2500);
        }
    }
}
