/*
 * Link work for the player and details screens, chosen by kind (moved from app.tasks.DispatchTask,
 * whose other kinds were library internals). The four-argument form takes the payload first and
 * the target second:
 * 20 (worker thread) resolves the link in target with the Drive resolver and tells the listener
 *    the resolver in payload holds weakly;
 * 18 (UI thread) reports the outcome: for a MoviePlayActivity's MovieLinkListener it plays the resolved
 *    URL in target, for the details screen's DownloadCallback it shows the error in target;
 * 22 (worker thread) asks a channel's stream for its content type, then posts 21;
 * 21 (UI thread) plays the channel with a DASH, HLS or progressive source.
 */
package task;

import android.net.Uri;
import android.util.Log;
import android.view.View;

import bindings.ViewTriple;
import androidx.media3.common.MediaItem;
import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.dash.DashMediaSource;
import androidx.media3.exoplayer.drm.DrmSessionManager;
import androidx.media3.exoplayer.hls.HlsMediaSource;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;
import androidx.media3.exoplayer.upstream.DefaultLoadErrorHandlingPolicy;
import androidx.media3.extractor.DefaultExtractorsFactory;

import app.ui.DownloadCallback;

import clicks.ViewClickListener;

import helpers.AppUtils;
import com.belberex.app.DetailsActivity;
import com.belberex.app.MoviePlayActivity;
import com.belberex.app.player.ChannelPlayActivity;

import download.DownloadListener;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.List;

import resolver.DriveVideoHelper;

import ui.MovieLinkListener;

public final class LinkLoader implements Runnable {

    /** The resolver every kind-20 task uses; it holds one HTTP client. */
    private static final DriveVideoHelper helper = new DriveVideoHelper();

    public final int kind;
    public Object target;

    public final Object payload;

    /**
     * This constructor takes payload first and target second. The flag argument is not stored.
     */
    public LinkLoader(Object payload, Object target, int kind, boolean flag) {
        this.kind = kind;
        this.payload = payload;
        this.target = target;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 18: {
                if (this.payload instanceof DownloadCallback) {
                    // The download link could not be resolved: the message is shown and the
                    // download button comes back.
                    DetailsActivity host = ((DownloadCallback) this.payload).activity;
                    AppUtils.showToast(host, (String) this.target);
                    host.binding.downloadButton.setVisibility(View.VISIBLE);
                    host.binding.loadingView.setVisibility(View.GONE);
                    return;
                }
                // Kind 18 builds a progressive source for the URL in target. When the player
                // is null the source is never set, but the click listener is still attached.
                MoviePlayActivity activity = ((MovieLinkListener) this.payload).activity;
                String url = (String) this.target;
                DefaultDataSource.Factory dataSourceFactory = new DefaultDataSource.Factory(activity);
                MediaItem mediaItem = MediaItem.fromUri(Uri.parse(url));
                MediaSource source = new ProgressiveMediaSource.Factory(dataSourceFactory, new DefaultExtractorsFactory())
                        .setDrmSessionManagerProvider(item -> DrmSessionManager.DRM_UNSUPPORTED)
                        .setLoadErrorHandlingPolicy(new DefaultLoadErrorHandlingPolicy(5))
                        .setContinueLoadingCheckIntervalBytes(ProgressiveMediaSource.DEFAULT_LOADING_CHECK_INTERVAL_BYTES)
                        .createMediaSource(mediaItem);
                ExoPlayer player = activity.player;
                if (player != null) {
                    List<MediaSource> sources = Collections.singletonList(source);
                    player.setMediaSources(sources);
                    activity.player.prepare();
                    activity.player.setPlayWhenReady(true);
                    // The playback controls hide after 3000 ms without interaction.
                    activity.playerView.setControllerShowTimeoutMs(3000);
                }

                activity.imageView.setOnClickListener(new ViewClickListener(3, activity));
                return;
            }
            case 20: {
                // Runs on its own thread: the link is fetched and resolved, then the listener is
                // told, unless its screen is gone (the resolver holds it weakly).
                ViewTriple resolver = (ViewTriple) this.payload;
                String url = DriveVideoHelper.resolveVideoUrl(helper, (String) this.target);
                DownloadListener listener = (DownloadListener) ((WeakReference<?>) resolver.third).get();
                if (listener == null) {
                    return;
                }
                if (url == null) {
                    listener.onError("Movie may not available");
                } else {
                    resolver.second = url;
                    listener.onDone();
                }
                return;
            }
            case 21: {
                // Kind 21 runs on the UI thread, posted by kind 22. The payload is that
                // kind-22 task, so its target URL and activity are reused here.
                LinkLoader request = (LinkLoader) this.payload;
                String url = (String) request.target;
                ChannelPlayActivity activity = (ChannelPlayActivity) request.payload;
                String contentType = (String) this.target;
                // DASH and HLS content types get dedicated sources, and other types use
                // buildMediaSource. A null content type, from a failed HEAD, also falls back
                // to buildMediaSource.
                if (contentType != null && activity.player != null) {
                    MediaSource source;
                    if (contentType.contains("application/dash+xml")) {
                        DefaultDataSource.Factory dataSourceFactory = new DefaultDataSource.Factory(activity);
                        source = new DashMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(Uri.parse(url)));
                    } else if (!contentType.contains("application/vnd.apple.mpegurl")
                            && !contentType.contains("application/x-mpegURL")) {
                        source = !contentType.contains("video/mp4") && !contentType.contains("video/") && !contentType.contains("audio/")
                                ? ChannelPlayActivity.buildMediaSource(activity, url) : ChannelPlayActivity.buildMediaSource(activity, url);
                    } else {
                        DefaultDataSource.Factory dataSourceFactory = new DefaultDataSource.Factory(activity);
                        source = new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(Uri.parse(url)));
                    }
                    ExoPlayer player = activity.player;
                    List<MediaSource> sources = Collections.singletonList(source);
                    player.setMediaSources(sources);
                    activity.player.prepare();
                    activity.player.setPlayWhenReady(true);
                } else {
                    MediaSource source = ChannelPlayActivity.buildMediaSource(activity, url);
                    ExoPlayer player = activity.player;
                    if (player != null) {
                        List<MediaSource> sources = Collections.singletonList(source);
                        player.setMediaSources(sources);
                        activity.player.prepare();
                        activity.player.setPlayWhenReady(true);
                        activity.playerView.setControllerShowTimeoutMs(3000);
                    }
                }
                return;
            }
            case 22: {
                // Kind 22 makes a blocking HEAD request with at most 5000 ms to connect and
                // 5000 ms to read. An IOException leaves the content type null.
                ChannelPlayActivity activity = (ChannelPlayActivity) this.payload;
                String url = (String) this.target;
                HttpURLConnection connection = null;
                String contentType = null;
                // asks the server for the stream's content type before a media source is chosen
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setRequestMethod("HEAD");
                    connection.setConnectTimeout(5000);
                    connection.setReadTimeout(5000);
                    connection.connect();
                    contentType = connection.getContentType();
                } catch (IOException e) {
                    Log.e("ChannelPlayActivity", "Error getting content type: " + e.getMessage());
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
                // The result is always posted, so playback still starts after a failed probe.
                // This is the four-argument constructor: payload is this task and target is
                // the content type.
                activity.runOnUiThread(new LinkLoader(this, contentType, 21, false));
                return;
            }
        }
    }
}
