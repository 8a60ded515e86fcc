/*
 * Routes callbacks from many unrelated interfaces through one class. Each instance pairs an
 * integer kind with a target object. Each method casts the target to the type it needs, and where
 * one method serves several roles it switches on kind to pick a branch. The branches cover
 * subtitle cue writing, delayed activity follow-ups, event-store database upkeep, reflective
 * object creation, upload of compressed JSON log batches, input-method content insertion, window
 * insets and timestamp scaling. A caller must build each instance with the kind and target type
 * that match the method it will be invoked through, because any kind not listed in a switch runs
 * that switch's default branch.
 */
package app.media;

import access.AccessChecker;
import actions.SeriesAction;
import activityresult.ResultCallback;
import api.ApiService;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import app.callbacks.BaseActivity;
import app.payment.ui.UserCallback;
import backend.UploadBackend;
import cancellation.CancelListener;
import collections.FrozenCollection;
import collections.FrozenList;
import collections.FrozenListBuilder;
import com.google.firebase.storage.StorageRegistrar;
import com.belberex.app.MainActivity;
import com.belberex.app.R;
import com.belberex.app.bongoseries.BongoSeriesActivity;
import com.belberex.app.payment.PaymentHistoryActivity;
import com.belberex.app.series.SeriesActivity;
import com.belberex.app.statusaver.StatusActivity;
import components.ComponentFactory;
import connector.Connector;
import container.DependencyContainer;
import contexts.TransportTarget;
import cueencoding.CueEncoder;
import deferred.LazyReference;
import encoding.EncodeException;
import extractor.StreamMetadata;
import extractor.TimestampConverter;
import framework.FrameworkOpenHelper;
import functions.IndexedFunction;
import graphics.InsetValues;
import holders.ValueHolder;
import inject.DeferredHandler;
import inject.ValueProvider;
import inputcontent.InputContent;
import instantiation.ObjectFactory;
import instantiation.RawAllocator;
import jsonencoding.EncoderConfig;
import jsonencoding.JsonEncoderContext;
import listeners.ReadyListener;
import logmodel.LogBatch;
import logmodel.LogResponse;
import media.playback.ListenerEvent;
import media.playback.MediaUtil;
import media.playback.ValueConsumer;
import messaging.BindRequest;
import messaging.PayItemBinding;
import messaging.WakefulIntents;
import metrics.DropReason;
import metrics.UploadMetrics;
import persistence.CleanableStore;
import persistence.EventStore;
import persistence.MetricsStore;
import player.PlaybackParams;
import player.PlayerListener;
import player.TrackSet;
import reflection.ReflectionHelper;
import requests.HttpRequest;
import responses.HttpResponse;
import roomdb.OpenCallback;
import runnables.DelayedAction;
import scheduling.ContextInitializer;
import scheduling.MetricsUploader;
import sqlite.OpenHelper;
import sqlite.OpenHelperConfig;
import sqlite.OpenHelperFactory;
import subtitle.CueSample;
import subtitle.CueSampleWriter;
import subtitle.TimedCues;
import synchronization.GuardedTask;
import tasks.CompletionListener;
import tasks.PendingResult;
import trackselection.SelectionParameters;
import trackselection.TrackInfo;
import trackselection.TrackInfoFactory;
import viewcompat.ContentBuilder;
import viewcompat.InsetsListener;
import viewcompat.LegacyContentBuilder;
import viewcompat.ViewSupport;
import viewcompat.WindowInsetsData;
import widget.ContentEditText;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.atomic.AtomicReference;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import helpers.AppUtils;

/**
 * Implementing many single-method interfaces lets one small object be passed wherever any of them
 * is expected, and the method the caller invokes decides which group of kind values matters.
 */
public final class CallbackDispatcher implements TrackInfoFactory, GuardedTask, TimestampConverter, CompletionListener, OpenHelperFactory, ObjectFactory, CancelListener, ComponentFactory, InsetsListener, ReadyListener, ValueConsumer, DeferredHandler, ResultCallback, ListenerEvent {
    /**
     * Chooses the branch in the methods that switch on it; a value not listed there runs the
     * default branch, whose cast then decides whether the call succeeds.
     */
    public final int kind;
    /**
     * Cast in every method to the type that branch needs, so a target of the wrong type raises
     * ClassCastException at the cast rather than later.
     */
    public final Object target;
    public CallbackDispatcher( int kind,  Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void attachCallback( Object callback) {
         // Forwards the stored playback parameters to the listener; kind is not consulted here.
         PlaybackParams params = (PlaybackParams) this.target;
         ((PlayerListener) callback).onParamsChanged(params);
    }

    @Override
    public void accept( Object obj) {
        switch (kind) {
            case 21:
                 CueSampleWriter writer = (CueSampleWriter) this.target;
                 TimedCues timedCues = (TimedCues) obj;
                 // The cue start time becomes the sample time, and the cues are encoded together
                 // with their duration into the sample payload.
                 CueSample pendingCue = new CueSample(timedCues.startTimeUs, CueEncoder.encode(timedCues.cues, timedCues.durationUs));
                // Every encoded sample is kept in the writer's list, whether or not it is written
                // right away.
                writer.samples.add(pendingCue);
                long offsetUs = writer.offsetUs;
                // -9223372036854775807L marks an unset offset
                if (offsetUs == -9223372036854775807L || timedCues.endTimeUs >= offsetUs) {
                    // Written at once when the offset is unset or the cue ends at or after it;
                    // with offsetUs 5,000,000 a cue ending at 4,000,000 only stays in the list,
                    // while one ending at 5,000,000 is written.
                    writer.writeSample(pendingCue);
                    return;
                }
                return;
            default:
                ((FrozenListBuilder) this.target).add((TimedCues) obj);
                return;
        }
    }

    @Override
    public void onPermissionResult( Object obj) {
         StatusActivity statusActivity = (StatusActivity) this.target;
         int unusedStatus = StatusActivity.INITIAL_VALUE;
        // Below API level 30 neither the statuses are loaded nor the toast is shown.
        if (Build.VERSION.SDK_INT >= 30) {
            if (Environment.isExternalStorageManager()) {
                // With all-files access granted, statuses load from the directory given in the
                // launching intent's path extra; otherwise only a short toast is shown.
                statusActivity.loadStatuses(statusActivity.getIntent().getStringExtra("path"));
            } else {
                Toast.makeText(statusActivity, "Ruhusa inahitajika!", 0).show();
            }
        }
    }

    @Override
    public void scheduleDelayedLaunch() {
        // Each branch posts to the main looper, so the follow-up runs on the UI thread after the
        // delay; the DelayedAction kinds passed (19, 23, 29) are not the same numbers as the
        // dispatcher kinds that select them.
        switch (this.kind) {
            case 19:
                 MainActivity mainActivity = (MainActivity) this.target;
                 int unusedMain = MainActivity.DEFAULT_VALUE;
                new Handler(Looper.getMainLooper()).postDelayed(new DelayedAction(19, mainActivity), 5000L);
                return;
            case 20:
                 BongoSeriesActivity bongoSeriesActivity = (BongoSeriesActivity) this.target;
                 int unusedBongo = BongoSeriesActivity.DEFAULT;
                new Handler(Looper.getMainLooper()).postDelayed(new DelayedAction(23, bongoSeriesActivity), 5000L);
                return;
            case 24:
                 PaymentHistoryActivity paymentHistoryActivity = (PaymentHistoryActivity) this.target;
                 int unusedPayment = PaymentHistoryActivity.DEFAULT_VALUE;
                 // The stored session phone is looked up remotely only when it is not the literal
                 // unknown, compared ignoring case, and the reply goes to a UserCallback bound to
                 // the activity.
                 String phoneNumber = AppUtils.readSession(paymentHistoryActivity,"phone");
                if (!"unknown".equalsIgnoreCase(phoneNumber)) {
                    ApiService.create(paymentHistoryActivity).lookupByPhone(phoneNumber).enqueue(new UserCallback(paymentHistoryActivity));
                }
                // The 3 s follow-up is posted whether or not the lookup was started, and does not
                // wait for its reply.
                new Handler(Looper.getMainLooper()).postDelayed(new DelayedAction(29, paymentHistoryActivity), 3000L);
                return;
            default:
                 SeriesActivity seriesActivity = (SeriesActivity) this.target;
                 int unusedSeries = SeriesActivity.DEFAULT_VALUE;
                // Any other kind expects a SeriesActivity and posts a SeriesAction instead of a
                // DelayedAction.
                new Handler(Looper.getMainLooper()).postDelayed(new SeriesAction(1, seriesActivity), 5000L);
                return;
        }
    }

    @Override
    public Object runDatabaseTask() {
        // Every branch that touches the database works inside a transaction:
        // setTransactionSuccessful is reached only if the work finished, and endTransaction in
        // finally then commits or rolls back.
        switch (this.kind) {
            case 3:
                 EventStore metricsStore = (EventStore) (MetricsStore) this.target;
                // getClass() here serves only to throw a NullPointerException early when the
                // target is null.
                metricsStore.getClass();
                int unusedMarker = UploadMetrics.INIT_MARKER;
                 // The builder starts with empty fields and is handed, together with the map, to
                 // the cursor callback that processes the dropped-event rows.
                 PayItemBinding metricsBuilder = new PayItemBinding(3);
                metricsBuilder.window = null;
                metricsBuilder.entries = new ArrayList();
                metricsBuilder.globalState = null;
                metricsBuilder.namespace = "";
                 HashMap hashMap = new HashMap();
                 SQLiteDatabase db = metricsStore.getDatabase();
                db.beginTransaction();
                try {
                    // The value readCursor produces from the query is returned as the metrics
                    // snapshot; an exception skips setTransactionSuccessful so the transaction
                    // rolls back.
                    UploadMetrics metrics = (UploadMetrics) EventStore.readCursor(db.rawQuery("SELECT log_source, reason, events_dropped_count FROM log_event_dropped", new String[0]), new CursorCallback(metricsStore, hashMap, metricsBuilder, 5));
                    db.setTransactionSuccessful();
                    return metrics;
                } finally {
                    db.endTransaction();
                }
            case 4:
                EventStore eventStore = (EventStore) (CleanableStore) this.target;
                // The cutoff is the current time minus the maximum event age; at time 1,000,000 ms
                // with a maximum age of 600,000 ms, events stamped before 400,000 ms count as too
                // old.
                long timeMs = eventStore.clock.getTime() - eventStore.config.maxEventAgeMs;
                 SQLiteDatabase db2 = eventStore.getDatabase();
                db2.beginTransaction();
                try {
                    String[] strings = {String.valueOf(timeMs)};
                     Cursor cursor = db2.rawQuery("SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name", strings);
                    try {
                        // Old events are counted per transport and recorded as dropped for age
                        // before they are deleted, and both steps share the transaction so the
                        // recorded counts match the rows removed.
                        for (; cursor.moveToNext(); ) {
                            eventStore.recordDropped(cursor.getInt(0), DropReason.MESSAGE_TOO_OLD, cursor.getString(1));
                        }
                    } finally {
                        cursor.close();
                    }
                    // Returns the number of rows deleted, which is zero when no event is older
                    // than the cutoff.
                    int delete = db2.delete("events", "timestamp_ms < ?", strings);
                    db2.setTransactionSuccessful();
                    return Integer.valueOf(delete);
                } finally {
                    db2.endTransaction();
                }
            case 5:
                 EventStore uploadStore = (EventStore) ((MetricsUploader) this.target).store;
                 SQLiteDatabase db3 = uploadStore.getDatabase();
                db3.beginTransaction();
                try {
                    // Clearing the dropped counters and stamping the upload time commit together,
                    // so a failure in either leaves both unchanged.
                    db3.compileStatement("DELETE FROM log_event_dropped").execute();
                    db3.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + uploadStore.clock.getTime()).execute();
                    db3.setTransactionSuccessful();
                    return null;
                } finally {
                    db3.endTransaction();
                }
            default:
                 ContextInitializer initializer = (ContextInitializer) this.target;
                // For any other kind, each loaded transport context is handed to the scheduler
                // with the arguments 1 and false, and null is returned.
                Iterator it = ((EventStore) initializer.store).loadContexts(new IndexedFunction(16)).iterator();
                while (it.hasNext()) {
                    initializer.scheduler.schedule((TransportTarget) it.next(), 1, false);
                }
                return null;
        }
    }

    @Override
    public void onSignal( PendingResult result) {
        // The pending result passed in is ignored; only the target is acted on.
        switch (kind) {
            case 9:
                WakefulIntents.complete((Intent) target);
                return;
            case 10:
                ((BindRequest) target).completion.setResult(null);
                return;
            default:
                ((ScheduledFuture) target).cancel(false);
                return;
        }
    }

    @Override
    public FrozenCollection createSampleStreams(int rendererIndex, TrackSet trackSet, int[] support) {
         // Builds one track info per track in the set, each carrying its index, the selection
         // parameters and its own support value, so support needs at least trackSet.length entries
         // or indexing throws.
         SelectionParameters parameters = (SelectionParameters) this.target;
         FrozenListBuilder builder = FrozenList.builder();
        for (int index = 0; index < trackSet.length; index++) {
            builder.add(new TrackInfo(rendererIndex, trackSet, index, parameters, support[index]));
        }
        return builder.build();
    }

    @Override
    public Object createInstance() {
        switch (this.kind) {
            case 14:
                Constructor constructor = (Constructor) target;
                try {
                    // Passing null as the argument array calls the no-argument constructor.
                    return constructor.newInstance(null);
                } catch (InstantiationException e) {
                    throw new RuntimeException("Failed to invoke constructor '" + ReflectionHelper.describe(constructor) + "' with no args", e);
                } catch (InvocationTargetException e) {
                    // An exception thrown inside the constructor is unwrapped, so the rethrown
                    // error carries the constructor's own failure as its cause.
                    throw new RuntimeException("Failed to invoke constructor '" + ReflectionHelper.describe(constructor) + "' with no args", e.getCause());
                } catch (IllegalAccessException e) {
                     AccessChecker accessChecker = ReflectionHelper.ACCESS;
                    throw new RuntimeException("Unexpected IllegalAccessException occurred (Gson 2.13.2). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.", e);
                }
            default:
                Class rawType = (Class) target;
                try {
                    // For any other kind the target is a raw class handed to the shared allocator,
                    // and any failure is wrapped with a message naming the type.
                    return RawAllocator.INSTANCE.allocate(rawType);
                } catch (Exception e2) {
                    throw new RuntimeException("Unable to create instance of " + rawType + ". Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.", e2);
                }
        }
    }

    @Override
    public Object getComponents( DependencyContainer container) {
        return StorageRegistrar.a((StorageRegistrar) this.target, container);
    }

    @Override
    public void onResult( ValueProvider provider) {
        switch (kind) {
            case 25:
                ((LazyReference) target).value.set((Connector)provider.get());
                return;
            default:
                AtomicReference reference = ((LazyReference) this.target).value;
                // Any other kind accepts only a null value, storing null; a non-null value throws
                // ClassCastException and leaves the reference as it was.
                if (provider.get() != null) {
                    throw new ClassCastException();
                }
                reference.set(null);
                return;
        }
    }


    /**
     * Posts a gzip-compressed JSON log batch and turns the outcome into a response carrying a
     * status code, an optional redirect URL and a wait time in milliseconds.
     */
    public HttpResponse sendRequest(HttpRequest request) throws IOException {
         URL url =  (URL) request.url;
         String tag = com.bumptech.glide.c_2.y("CctTransportBackend");
        if (Log.isLoggable(tag, Log.INFO)) {
            Log.i(tag, String.format("Making request to: %s", url));
        }
         HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
        // The connect timeout is fixed at 30 s, while the read timeout comes from the backend
        // configuration.
        httpURLConnection.setConnectTimeout(30000);
        httpURLConnection.setReadTimeout(((UploadBackend) this.target).readTimeoutMs);
        httpURLConnection.setDoOutput(true);
        // Redirects are not followed automatically so that 301, 302 and 307 reach the caller
        // together with their Location header.
        httpURLConnection.setInstanceFollowRedirects(false);
        httpURLConnection.setRequestMethod("POST");
        httpURLConnection.setRequestProperty("User-Agent", "datatransport/" + "3.1.9" + " android/");
        httpURLConnection.setRequestProperty("Content-Encoding", "gzip");
        httpURLConnection.setRequestProperty("Content-Type", "application/json");
        httpURLConnection.setRequestProperty("Accept-Encoding", "gzip");
         String apiKey = (String) request.apiKey;
        // The API key header is sent only when the request carries a key.
        if (apiKey != null) {
            httpURLConnection.setRequestProperty("X-Goog-Api-Key", apiKey);
        }
        try {
             LogBatch batch = (LogBatch) request.body;
             // The nested handlers close the gzip stream and then the connection stream on any
             // failure, attaching close errors as suppressed so the first error is the one thrown.
             OutputStream outputStream = httpURLConnection.getOutputStream();
            try {
                 GZIPOutputStream gzipStream = new GZIPOutputStream(outputStream);
                try {
                    ValueHolder encoderHolder = ((UploadBackend) this.target).encoder;
                     BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(gzipStream));
                     EncoderConfig config = (EncoderConfig) encoderHolder.value;
                     JsonEncoderContext context = new JsonEncoderContext(bufferedWriter, config.objectEncoders, config.valueEncoders, config.fallbackEncoder, config.ignoreNulls);
                    context.add(batch);
                    // finish completes the JSON and flush pushes it into the gzip stream; closing
                    // the gzip stream afterwards writes its trailer before the connection stream
                    // is closed.
                    context.finish();
                    context.writer.flush();
                } catch (Throwable encodeError) {
                    try {
                        gzipStream.close();
                    } catch (Throwable closeError) {
                        encodeError.addSuppressed(closeError);
                    }
                    throw encodeError;
                }
                gzipStream.close();
            } catch (Throwable writeError) {
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (Throwable closeError) {
                        writeError.addSuppressed(closeError);
                    }
                }
                throw writeError;
            }
            if (outputStream != null) {
                outputStream.close();
            }
        } catch (ConnectException | UnknownHostException e2) {
            // Failure to reach the host maps to 500, while encoding or other I/O failures during
            // the write map to 400; in both cases no response is read.
            com.bumptech.glide.c_2.u("CctTransportBackend", "Couldn't open connection, returning with 500", e2);
            return new HttpResponse(500, null, 0L);
        } catch (EncodeException | IOException e) {
            com.bumptech.glide.c_2.u("CctTransportBackend", "Couldn't encode request, returning with 400", e);
            return new HttpResponse(400, null, 0L);
        }
        // getResponseCode sits outside the try, so an I/O error while reading the status
        // propagates to the caller instead of being mapped to a code.
        int responseCode = httpURLConnection.getResponseCode();
         Integer num = responseCode;
         String statusTag = com.bumptech.glide.c_2.y("CctTransportBackend");
        if (Log.isLoggable(statusTag, Log.INFO)) {
            Log.i(statusTag, String.format("Status Code: %d", new Object[]{num}));
        }
        com.bumptech.glide.c_2.q("CctTransportBackend", "Content-Type: %s", httpURLConnection.getHeaderField("Content-Type"));
        com.bumptech.glide.c_2.q("CctTransportBackend", "Content-Encoding: %s", httpURLConnection.getHeaderField("Content-Encoding"));
        // For example, a 307 with a Location header yields code 307, that URL and wait 0, and a
        // 404 yields code 404, no URL and wait 0; only 200 reads the body.
        if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
             return new HttpResponse(responseCode, new URL(httpURLConnection.getHeaderField("Location")), 0L);
        } else if (responseCode != 200) {
            return new HttpResponse(responseCode, null, 0L);
        } else {
             InputStream inputStream = httpURLConnection.getInputStream();
             HttpResponse response;
            try {
             // The body is gunzipped only when the server labels it gzip, and the parsed reply
             // supplies the wait before the next request.
             InputStream gZIPInputStream = "gzip".equals(httpURLConnection.getHeaderField("Content-Encoding")) ? new GZIPInputStream(inputStream) : inputStream;
            try {
                response = new HttpResponse(responseCode, null, LogResponse.parse(new BufferedReader(new InputStreamReader(gZIPInputStream))).nextRequestWaitMs);
            } catch (Throwable readError) {
                // Closing follows the write path in reverse: the wrapping stream first, then the
                // raw input stream, with close errors suppressed onto the original failure.
                if (gZIPInputStream != null) {
                    try {
                        gZIPInputStream.close();
                    } catch (Throwable closeError) {
                        readError.addSuppressed(closeError);
                    }
                }
                throw readError;
            }
                if (gZIPInputStream != null) {
                    gZIPInputStream.close();
                }
            } catch (Throwable streamError) {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Throwable closeError) {
                        streamError.addSuppressed(closeError);
                    }
                }
                throw streamError;
            }
            if (inputStream != null) {
                inputStream.close();
            }
            return response;
        }
    }


    /**
     * Inserts content from an input method into the edit text held as target and reports whether
     * the view took all of it.
     */
    public boolean commitContent( ValueHolder inputContentInfoCompat, int flags, Bundle opts) {
        ContentEditText editText = (ContentEditText) this.target;
        int sdkInt = Build.VERSION.SDK_INT;
        // On API 25 and later with flag bit 1 set, permission is requested from the content first,
        // and if that throws the content is refused with false.
        if (sdkInt >= 25 && (flags & 1) != 0) {
            try {
                ((InputContent) inputContentInfoCompat.value).requestPermission();
            } catch (Exception e) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                return false;
            }
            Parcelable parcelable = (Parcelable) ((InputContent) inputContentInfoCompat.value).unwrap();
            // The caller's bundle is copied rather than changed, or a new one is made when none
            // was given, before the unwrapped content info is stored under the extra key.
            if (opts == null) {
                opts = new Bundle();
            } else {
                opts = new Bundle(opts);
            }
            opts.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", parcelable);
        }
        InputContent content = (InputContent) inputContentInfoCompat.value;
        ClipData clipData = new ClipData(content.getDescription(), new ClipData.Item(content.getContentUri()));
        // source 2: content delivered by the input method
        ContentBuilder builder;
        // API 31 and later use a ValueHolder as the builder and older levels a legacy builder
        // filled field by field; both receive the same clip, source, link URI and extras.
        if (sdkInt >= 31) {
            builder = new ValueHolder(clipData, 2);
        } else {
            LegacyContentBuilder legacyBuilder = new LegacyContentBuilder();
            builder = legacyBuilder;
            legacyBuilder.clip = clipData;
            legacyBuilder.source = 2;
        }
        builder.setLinkUri(content.getLinkUri());
        builder.setExtras(opts);
        // Returns true only when performReceiveContent returns null for the built payload.
        return ViewSupport.performReceiveContent(editText, builder.build()) == null;
    }

    @Override
    public OpenHelper createOpenHelper( OpenHelperConfig config) {
        Context context = (Context)this.target;
        String str = (String) config.name;
        OpenCallback callback = (OpenCallback) config.callback;
        // A null or empty database name throws; otherwise the helper is built for the target
        // context with both boolean options set to true.
        if (str == null || str.length() == 0) {
            throw new IllegalArgumentException("Must set a non-null database name to a configuration that uses the no backup directory.");
        } else {
            return new FrameworkOpenHelper(context, str, callback, true, true);
        }
    }


    @Override
    public void onCancel() {
        androidx.fragment.app.P_2 owner = (androidx.fragment.app.P_2)this.target;
        owner.a();
    }

    @Override
    public long scaleTimestamp(final long pts) {
        // Converts microseconds to a sample index and clamps it into range; with sampleRate 44,100
        // and pts 500,000 the index is 22,050, and with totalSamples 10,000 it clamps to 9,999,
        // while negative results become 0.
        return MediaUtil.constrain(
                pts * ((StreamMetadata) this.target).sampleRate / 1000000L,
                /* min= */ 0L,
                /* max= */ ((StreamMetadata) this.target).totalSamples - 1L);
    }


    @Override
    public WindowInsetsData onApplyWindowInsets(View view, WindowInsetsData windowInsetsCompat) {
        BaseActivity baseActivity = (BaseActivity)this.target;
        // The same insets value feeds the top padding, the bottom margin and the fallback padding.
        InsetValues insets = windowInsetsCompat.impl.getInsets(519);
        boolean handled = false;
        View toolbar = baseActivity.findViewById(R.id.adContainerView);
        if (toolbar != null) {
            // Only the top padding of the container is replaced; its left, right and bottom
            // paddings are kept.
            toolbar.setPadding(
                    toolbar.getPaddingLeft(),
                    insets.top, // push content below status bar
                    toolbar.getPaddingRight(),
                    toolbar.getPaddingBottom()
            );
            handled = true;
        }

        // Push bottom navigation above system navigation bar
        View bottomNav = baseActivity.findViewById(R.id.bottomNavigationView);
        if (bottomNav != null) {
            ViewGroup.MarginLayoutParams lp =
                    (ViewGroup.MarginLayoutParams) bottomNav.getLayoutParams();
            lp.bottomMargin = insets.bottom; // navigation bar height
            bottomNav.setLayoutParams(lp);
            handled = true;
        }

        // When neither view is found, the insets are applied as padding on all four sides of the
        // view passed in.
        if (!handled) {
            view.setPadding(insets.left, insets.top, insets.right, insets.bottom);
        }

        // The insets object is returned as received.
        return windowInsetsCompat;
    }
}
