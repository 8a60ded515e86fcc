/*
 * Single Runnable type whose kind value picks one of many deferred actions, with owner and
 * argument cast to whatever that branch expects. The branches cover releasing wake and Wi-Fi locks
 * on a dedicated thread, pushing new auth or app-check tokens to a persistent connection, applying
 * batched player-state updates, forwarding media metrics, starting a profile lookup, following
 * audio-route changes, and reloading HLS playlists. Some branches schedule another instance of
 * this class with a follow-up kind, for example 0→1, 2→3 and 14→15.
 */
package media.playback;

import analytics.AnalyticsCollector;
import analytics.AnalyticsEvent;
import analytics.MediaMetricsListener;

import android.graphics.Bitmap;
import android.media.AudioDeviceInfo;
import android.media.AudioRouting;
import android.media.metrics.NetworkEvent;
import android.media.metrics.PlaybackErrorEvent;
import android.media.metrics.PlaybackMetrics;
import android.media.metrics.PlaybackStateEvent;
import android.media.metrics.TrackChangeEvent;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.PowerManager;

import androidx.media3.ui.PlayerView;

import api.ApiService;

import audio.AudioCapabilities;
import audio.AudioOutput;
import audio.AudioOutputListener;
import audio.CapabilitiesReceiver;

import bindings.PayItemBinding;

import callbacks.ExecutorCallback;

import checks.Assertions;

import app.drive.DriveVideoHelper;

import engine.ComponentListener;
import engine.DecoderCounters;
import engine.PlaybackInfo;
import engine.PlaybackInfoUpdate;
import engine.PlayerEvent;
import engine.PlayerImpl;
import engine.PlaylistTimeline;
import engine.SourceHolderSnapshot;

import hls.ChunkLoader;
import hls.HlsSource;
import hls.MediaChunk;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import locks.LockManagerHandle;

import logging.LogWrapper;

import mediacommon.Timeline;

import playlists.PlaylistBundle;

import profile.ProfileLoader;

import realtime.PersistentConnection;

import rendering.AudioEventDispatcher;

import repository.ConnectionOwner;

import app.callbacks.BaseActivity;

import source.MediaPeriodId;

import app.handlers.SubscriptionCallback;

import tokendata.TokenResult;

import tokens.TokenChangeListener;
import helpers.AppUtils;

public final class EventDispatchRunnable implements Runnable {
    /**
     * Chooses the branch in run(); the constructor does not check it, so owner and argument must
     * have the types that branch casts to.
     */
    public final int kind;
    public final Object owner;
    public final Object argument;

    public EventDispatchRunnable(Object owner, int kind, Object argument) {
        this.kind = kind;
        this.owner = owner;
        this.argument = argument;
    }

    /**
     * Follow-up for kind 2. Under the owner's monitor it releases the stored Wi-Fi lock, but only
     * if the shared flag is still set when the monitor is held. A missing lock is skipped.
     */
    private final void releaseWifiLock() {
        androidx.emoji2.text.o_2 lockManager = (androidx.emoji2.text.o_2) this.owner;
        AtomicBoolean atomicBoolean = (AtomicBoolean) this.argument;
        synchronized (lockManager) {
            if (atomicBoolean.get()) {
                WifiManager.WifiLock wifiLock = (WifiManager.WifiLock) lockManager.m;
                if (wifiLock != null) {
                    wifiLock.release();
                }
            }
        }
    }

    private final void notifyPlaybackMetadataChanged() {
        AudioEventDispatcher dispatcher = (AudioEventDispatcher) this.owner;
        // The empty block waits for any thread that holds the counters' monitor before the event
        // is sent.
        synchronized (((DecoderCounters) this.argument)) {
        }
        ComponentListener componentListener = dispatcher.listener;
        AnalyticsCollector collector = componentListener.player.analyticsCollector;
        // Stamps the event with the time of the period that is being read and sends it with id
        // 1013 and event 25.
        collector.sendEvent(collector.eventTimeFor((MediaPeriodId) collector.periodQueueTracker.readingPeriodId), 1013, new AnalyticsEvent(25));
    }

    @Override
    public final void run() {
        int kind = this.kind;
        boolean superBl = true;
        switch (kind) {
            case 0:
                LockManagerHandle wakeHandle = (LockManagerHandle) this.owner;
                AtomicBoolean atomicBoolean = (AtomicBoolean) this.argument;
                androidx.emoji2.text.o_2 wakeManager = (androidx.emoji2.text.o_2) wakeHandle.manager;
                wakeManager.getClass();
                // The flag is checked here and again under the manager's monitor in kind 1, so a
                // flag cleared in between skips the release.
                if (atomicBoolean.get()) {
                    // The release runs on its own named thread instead of the calling thread.
                    new Thread(new EventDispatchRunnable(wakeManager, 1, atomicBoolean), "ExoPlayer:WakeLockManager").start();
                    break;
                }
                break;
            case 1:
                androidx.emoji2.text.o_2 wakeOwner = (androidx.emoji2.text.o_2) this.owner;
                AtomicBoolean atomicBoolean2 = (AtomicBoolean) this.argument;
                // Locks on the same manager object that the kind 0 branch handed over.
                synchronized (wakeOwner) {
                    if (atomicBoolean2.get()) {
                        PowerManager.WakeLock wakeLock = (PowerManager.WakeLock) wakeOwner.m;
                        if (wakeLock != null) {
                            wakeLock.release();
                            break;
                        }
                    }
                }
                break;
            case 2:
                LockManagerHandle wifiHandle = (LockManagerHandle) this.owner;
                AtomicBoolean atomicBoolean3 = (AtomicBoolean) this.argument;
                androidx.emoji2.text.o_2 wifiLockManager = (androidx.emoji2.text.o_2) wifiHandle.manager;
                wifiLockManager.getClass();
                if (atomicBoolean3.get()) {
                    // Mirrors kind 0 for the Wi-Fi lock: kind 3 does the release on a separate
                    // named thread.
                    new Thread(new EventDispatchRunnable(wifiLockManager, 3, atomicBoolean3), "ExoPlayer:WifiLockManager").start();
                    break;
                }
                break;
            case 3:
                releaseWifiLock();
                break;
            case 4:
                TokenChangeListener tokenListener = (TokenChangeListener) this.owner;
                String str = ((TokenResult) this.argument).token;
                // Type 0 handles the auth token; any other type handles the app-check token, by
                // the same steps with different fields and actions.
                switch (tokenListener.type) {
                    case 0:
                        ConnectionOwner authOwner = tokenListener.connectionOwner;
                        ((LogWrapper) authOwner.logger).debug("Auth token changed, triggering auth token refresh", null);
                        PersistentConnection authConnection = (PersistentConnection) authOwner.connection;
                        authConnection.logger.debug("Auth token refreshed.", null);
                        // The token is stored even while disconnected; a message goes out only
                        // when connected() is true.
                        authConnection.authToken = str;
                        if (authConnection.connected()) {
                            // A null token sends "unauth"; a non-null one sends a fresh auth
                            // message.
                            if (str == null) {
                                android.support.v4.media.session.b_2.t(authConnection.connected(), "Must be connected to send unauth.");
                                if (authConnection.authToken != null) {
                                    // The field was just set to the null token, so superBl stays
                                    // true unless the field changed in the meantime.
                                    superBl = false;
                                }
                                android.support.v4.media.session.b_2.t(superBl, "Auth token must not be set.");
                                authConnection.sendAction("unauth", false, Collections.EMPTY_MAP, null);
                                break;
                            } else {
                                authConnection.sendAuth(false);
                                break;
                            }
                        }
                        break;
                    default:
                        ConnectionOwner appCheckOwner = tokenListener.connectionOwner;
                        ((LogWrapper) appCheckOwner.logger).debug("App check token changed, triggering app check token refresh", null);
                        PersistentConnection appCheckConnection = (PersistentConnection) appCheckOwner.connection;
                        appCheckConnection.logger.debug("App check token refreshed.", null);
                        appCheckConnection.appCheckToken = str;
                        if (appCheckConnection.connected()) {
                            if (str == null) {
                                android.support.v4.media.session.b_2.t(appCheckConnection.connected(), "Must be connected to send unauth.");
                                if (appCheckConnection.appCheckToken != null) {
                                    superBl = false;
                                }
                                android.support.v4.media.session.b_2.t(superBl, "App check token must not be set.");
                                appCheckConnection.sendAction("unappcheck", false, Collections.EMPTY_MAP, null);
                                break;
                            } else {
                                appCheckConnection.sendAppCheck(false);
                                break;
                            }
                        }
                        break;
                }
                break;
            case 5:
                PlayerImpl playerImpl = (PlayerImpl) this.owner;
                PlaybackInfoUpdate update = (PlaybackInfoUpdate) this.argument;
                // Counts down acknowledgements: with 3 pending and an update carrying 2, one
                // remains and nothing is applied yet; the next update carrying 1 reaches 0 and
                // applies the state.
                int i = playerImpl.pendingOperationAcks;
                int i2 = update.operationAcks;
                int i3 = i - i2;
                playerImpl.pendingOperationAcks = i3;
                // A discontinuity in any update of the batch is remembered until the batch is
                // applied, even if later updates carry none.
                if (update.positionDiscontinuity) {
                    playerImpl.pendingDiscontinuityReason = update.discontinuityReason;
                    playerImpl.pendingDiscontinuity = true;
                }
                if (i3 == 0) {
                    Timeline newTimeline = ((PlaybackInfo) update.playbackInfo).timeline;
                    // Going from a non-empty to an empty timeline drops any masked window index
                    // and position.
                    if (!playerImpl.playbackInfo.timeline.isEmpty() && newTimeline.isEmpty()) {
                        playerImpl.maskingWindowIndex = -1;
                        playerImpl.maskingWindowPositionMs = 0L;
                    }
                    if (!newTimeline.isEmpty()) {
                        List asList = Arrays.asList(((PlaylistTimeline) newTimeline).timelines);
                        // Each child timeline replaces the timeline of the snapshot at the same
                        // index, so the two lists must be the same length.
                        Assertions.checkState(asList.size() == playerImpl.mediaSourceHolderSnapshots.size());
                        for (int i4 = 0; i4 < asList.size(); i4++) {
                            ((SourceHolderSnapshot) playerImpl.mediaSourceHolderSnapshots.get(i4)).timeline = (Timeline) asList.get(i4);
                        }
                    }
                    // Discontinuity position; it keeps this starting value when no discontinuity
                    // is reported.
                    long j = -9223372036854775807L;
                    boolean z3;
                    if (playerImpl.pendingDiscontinuity) {
                        boolean z;
                        boolean z2;
                        if (((PlaybackInfo) update.playbackInfo).timeline.isEmpty() && playerImpl.playbackInfo.timeline.isEmpty()) {
                            z = true;
                        } else {
                            z = false;
                        }
                        if (((PlaybackInfo) update.playbackInfo).periodId.equals(playerImpl.playbackInfo.periodId)
                                && ((PlaybackInfo) update.playbackInfo).requestedPositionUs == playerImpl.playbackInfo.startPositionUs) {
                            z2 = true;
                        } else {
                            z2 = false;
                        }
                        // No discontinuity is reported when both timelines are empty, or when the
                        // period is the same and the requested position equals the current start
                        // position.
                        if (z || z2) {
                            z3 = false;
                            // i is reused here: it no longer holds the ack count but the window
                            // index given to updatePlaybackInfo, with -1 for none.
                            i = -1;
                        } else {
                            i = playerImpl.currentWindowIndex();
                            if (newTimeline.isEmpty() || ((PlaybackInfo) update.playbackInfo).periodId.isAd()) {
                                j = ((PlaybackInfo) update.playbackInfo).requestedPositionUs;
                                z3 = true;
                            } else {
                                PlaybackInfo newInfo = (PlaybackInfo) update.playbackInfo;
                                MediaPeriodId mediaPeriodId = newInfo.periodId;
                                long j2 = newInfo.requestedPositionUs;
                                newTimeline.getPeriodByUid(mediaPeriodId.periodUid, playerImpl.period);
                                // Converts a period position into a window position: requested
                                // 2,000,000 µs in a period that starts 500,000 µs into the window
                                // gives 2,500,000 µs.
                                j = j2 + playerImpl.period.positionInWindowUs;
                                z3 = true;
                            }
                        }
                    } else {
                        i = -1;
                        z3 = false;
                    }
                    // Cleared before updatePlaybackInfo, so the next batch starts without a
                    // pending discontinuity.
                    playerImpl.pendingDiscontinuity = false;
                    playerImpl.updatePlaybackInfo((PlaybackInfo) update.playbackInfo, 1, z3, playerImpl.pendingDiscontinuityReason, j, i, false);
                    break;
                }
                break;
            // Kinds 6 to 10 each pass their argument to the matching report method of the platform
            // PlaybackSession.
            case 6:
                ((MediaMetricsListener) this.owner).playbackSession.reportTrackChangeEvent((TrackChangeEvent) this.argument);
                break;
            case 7:
                ((MediaMetricsListener) this.owner).playbackSession.reportNetworkEvent((NetworkEvent) this.argument);
                break;
            case 8:
                ((MediaMetricsListener) this.owner).playbackSession.reportPlaybackErrorEvent((PlaybackErrorEvent) this.argument);
                break;
            case 9:
                ((MediaMetricsListener) this.owner).playbackSession.reportPlaybackMetrics((PlaybackMetrics) this.argument);
                break;
            case 10:
                ((MediaMetricsListener) this.owner).playbackSession.reportPlaybackStateEvent((PlaybackStateEvent) this.argument);
                break;
            case 11:
                ProfileLoader profileLoader = (ProfileLoader) this.owner;
                BaseActivity baseActivity = (BaseActivity) this.argument;
                String phone = AppUtils.readSession(baseActivity, "phone");
                // The lookup is skipped only for "unknown", compared without regard to case; any
                // other stored value is looked up.
                if (!"unknown".equalsIgnoreCase(phone)) {
                    ApiService.with(baseActivity).lookup(phone).enqueue(new SubscriptionCallback(profileLoader, baseActivity, phone));
                    break;
                }
                break;
            case 12:
                notifyPlaybackMetadataChanged();
                break;
            case 13:
                AudioEventDispatcher dispatcher = (AudioEventDispatcher) this.owner;
                PlayerEvent playerEvent = (PlayerEvent) this.argument;
                ComponentListener componentListener = dispatcher.listener;
                ExecutorCallback.notifyListeners(componentListener.player.listeners, playerEvent);
                break;
            case 14:
                PayItemBinding payItemBinding = (PayItemBinding) this.owner;
                // The routed device is read here, and only a non-null device is posted to the
                // binding's handler as kind 15.
                AudioDeviceInfo routedDevice = ((AudioRouting) this.argument).getRoutedDevice();
                if (routedDevice != null) {
                    ((Handler) payItemBinding.handler).post(new EventDispatchRunnable(payItemBinding, 15, routedDevice));
                    break;
                }
                break;
            case 15:
                PayItemBinding payItemBinding2 = (PayItemBinding) this.owner;
                AudioDeviceInfo audioDeviceInfo = (AudioDeviceInfo) this.argument;
                // Capabilities are recomputed only when a listener is set, a receiver exists and
                // the device differs from the last one, so repeated reports of the same device do
                // nothing.
                if (((AudioOutputListener) payItemBinding2.audioListener) != null) {
                    CapabilitiesReceiver receiver = ((AudioOutput) ((DriveVideoHelper) payItemBinding2.routingHelper).target).capabilitiesReceiver;
                    if (receiver != null && !audioDeviceInfo.equals(receiver.routedDevice)) {
                        receiver.routedDevice = audioDeviceInfo;
                        receiver.onCapabilitiesChanged(AudioCapabilities.fromDevice(receiver.context, receiver.audioAttributes, audioDeviceInfo));
                        break;
                    }
                }
                break;
            case 16:
                PlayerView.a((PlayerView) this.owner, (Bitmap) this.argument);
                break;
            case 17:
                ChunkLoader chunkLoader = (ChunkLoader) this.owner;
                MediaChunk chunk = (MediaChunk) this.argument;
                ((PlaylistBundle) ((HlsSource) chunkLoader.loaderHolder.callback).tracker.playlistBundles.get(chunk.playlistUrl)).loadPlaylist(true);
                break;
            default:
                PlaylistBundle bundle = (PlaylistBundle) this.owner;
                Uri uri = (Uri) this.argument;
                // Clears the pending flag before loading, so the bundle can schedule another load
                // while this one runs.
                bundle.loadPending = false;
                bundle.loadPlaylistImmediately(uri);
                break;
        }
    }
}
