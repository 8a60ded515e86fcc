/*
 * Bundles many small, unrelated jobs into one Runnable. The int kind picks a branch in run(), and
 * target and payload carry that branch's two operands, cast to whatever types the branch expects.
 * Branches cover messenger IPC connect and timeout, work tracking, serial and sequential
 * executors, coroutine resumption, a bounded batching worker, sign-in results, playback setup for
 * two player activities, websocket messages and failures, and task continuations. Kinds 22 and 21
 * work as a pair: 22 probes a URL's content type off the main thread, then posts a kind-21 task
 * wrapping itself to the UI thread. Any throwable escaping a branch is rethrown unchecked.
 */
package app.tasks;

import serial.Holder;
import serial.SerialExecutor;

import async.PendingContinuation;

import app.media.CallbackDispatcher;
import app.media.PlayableSource;
import app.media.ProgressiveSource;
import app.media.SignInState;

import util.InlineExecutor;
import util.ThreadChecks;

import lang.Checks;

import rpc.RequestException;

import coroutines.CancellableTask;
import coroutines.Dispatcher;
import coroutines.ExceptionHandling;
import coroutines.QueueDispatcher;
import coroutines.TaskJob;

import handler.HandlerDispatcher;

import work.WorkConstraints;
import work.WorkLogger;
import work.WorkUtils;

import constraints.ConstraintListeners;

import messaging.ConnectionTask;
import messaging.MessengerConnection;
import messaging.PendingRequest;

import android.app.Activity;
import android.app.Application;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.media3.exoplayer.dash.DashMediaSource;
import androidx.media3.exoplayer.hls.HlsMediaSource;

import com.belberex.app.MoviePlayActivity;
import com.belberex.app.player.ChannelPlayActivity;

import model.WorkItem;

import api.ApiConnection;
import api.ApiManager;
import api.ClientKey;
import api.SignInHandler;

import account.AccountAccessor;
import account.AccountAccessorProxy;
import account.AccountResolution;
import account.DrmManager;
import account.Validation;

import java.io.EOFException;
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.logging.Level;

import mediaitem.MediaEntry;

import futures.ApiService;

import media.playback.TaskRunnable;

import engine.PlayerEngine;

import routing.CallbackHelper;
import routing.RouteButtonHost;

import context.EmptyContext;

import foreground.ForegroundDispatcher;

import results.ResultHelpers;

import sequential.SequentialExecutor;

import recreate.LifecycleCallbacks;
import recreate.Recreator;

import fonts.FontCallbackHolder;

import text.FontCallback;

import consumers.ValueConsumer;

import greedy.DeferredWorkTracker;

import dispatch.ParallelismLimiter;

import bitmaps.FrameStateRegistry;

import connection.ConnectionOutcome;

import client.ApiClient;

import signin.SignInResponse;

import holders.ActivityRef;

import extractor.ExtractorRegistry;

import policy.RetryPolicy;

import drm.DrmSessions;

import listeners.ClickHandler;

import executors.GuardedThreadFactory;

import realtime.SocketConnection;

import socket.SocketTube;

import websocket.WebSocketFailure;

import scheduling.RetryHelper;

import taskapi.CanceledCallback;
import taskapi.CanceledListenerEntry;
import taskapi.ContinuationListener;
import taskapi.TaskExecutionException;
import taskapi.TaskExecutorHolder;
import taskapi.TaskListener;
import taskapi.TaskState;

/**
 * Runnable whose behaviour is selected by {@code kind}.
 */
public final class DispatchTask implements Runnable {

    /**
     * Selects the branch in run() and toString(). Values 0 to 28 have their own case, and any
     * other value falls to the default listener-entry branch.
     */
    public final int kind;
    /**
     * Not final because the sequential worker (kind 19) and the batching worker (kind 10)
     * overwrite it with the runnable they are currently executing. For kind 19, toString() reads
     * it to report the running task.
     */
    public Object target;

    /**
     * The second operand. Depending on kind it is the owning executor, connection helper, listener
     * or activity holder.
     */
    public final Object payload;

    /**
     * Takes payload first, unlike the constructor below, and the boolean is not stored. Kind 22
     * uses this form to build its kind-21 follow-up.
     */
    public DispatchTask(Object payload, Object target, int kind, boolean flag) {
        this.kind = kind;
        this.payload = payload;
        this.target = target;
    }

    /**
     * Sets the same fields as the constructor above, with target given first.
     */
    public DispatchTask(Object target, int kind, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Creates the sequential-executor worker (kind 19). Target starts null and is filled with each
     * task as it is polled from the queue.
     */
    public DispatchTask(SequentialExecutor executor) {
        this.kind = 19;
        this.payload = executor;
    }

    /**
     * The unchecked cast to T is erased, so any Throwable, checked ones included, leaves the
     * method unwrapped. The RuntimeException return type only lets callers write throw
     * rethrow(...); the method never returns normally.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Kind 11. All work happens under the connection's monitor, so messenger and state change
     * together with respect to other code locking the connection. A null binder, or a
     * RemoteException while wrapping it in a Holder, disconnects with a message. Otherwise state
     * becomes 2 and a kind-0 ConnectionTask is queued on the client's executor.
     */
    private void handleServiceConnected() {
        MessengerConnection connection = (MessengerConnection) this.target;
        IBinder binder = (IBinder) this.payload;
        synchronized (connection) {
            if (binder != null) {
                try {
                    connection.messenger = new Holder(binder);
                } catch (RemoteException e) {
                    connection.onDisconnected(e.getMessage());
                    return;
                }
                connection.state = 2;
                ((ScheduledExecutorService) connection.client.executor).execute(new ConnectionTask(connection, 0));
                // Returning inside the block skips the null-binder disconnect below.
                return;
            }
            connection.onDisconnected("Null service connection");
        }
    }

    /**
     * Kind 12: the payload is the PendingRequest whose timeout fired. If its id is no longer in
     * pendingRequests, the method does nothing. Otherwise the request is removed, failed with a
     * timeout RequestException, and unbindIfIdle runs, all while the connection lock is held.
     */
    private void timeOutRequest() {
        MessengerConnection connection = (MessengerConnection) this.target;
        int requestId = ((PendingRequest) this.payload).requestId;
        synchronized (connection) {
            PendingRequest request = (PendingRequest) connection.pendingRequests.get(requestId);
            if (request == null) {
                return;
            }
            Log.w("MessengerIpcClient", "Timing out request: " + requestId);
            connection.pendingRequests.remove(requestId);
            request.fail(new RequestException("Timed out waiting for response", null));
            connection.unbindIfIdle();
        }
    }

    /**
     * Kind 13: target is a work spec id. Only work that the processor reports as running, and
     * whose constraints differ from WorkConstraints.NONE, is tracked. The item and the job
     * returned by ConstraintListeners.listen are stored under the same key inside dispatcher.lock,
     * so both maps change together.
     */
    private void trackRunningWork() {
        ForegroundDispatcher dispatcher = (ForegroundDispatcher) this.payload;
        WorkItem workItem = dispatcher.workManager.processor.getRunningWorkSpec((String) this.target);
        if (workItem != null && !Checks.areEqual(WorkConstraints.NONE, workItem.constraints)) {
            synchronized (dispatcher.lock) {
                dispatcher.workItemsById.put(ResultHelpers.keyOf(workItem), workItem);
                TaskJob job = ConstraintListeners.listen(dispatcher.constraintsTracker, workItem,
                        (Dispatcher) dispatcher.taskExecutor.taskDispatcher, dispatcher);
                dispatcher.trackedJobs.put(ResultHelpers.keyOf(workItem), job);
            }
        }
    }

    /**
     * Kind 17. The finally block schedules the executor's next task under its lock even when the
     * wrapped task throws, so the queue keeps advancing; the exception still propagates after
     * scheduling.
     */
    private void runAndScheduleNext() {
        try {
            ((Runnable) this.payload).run();
        }
        finally {
            synchronized (((SerialExecutor) this.target).lock) {
                ((SerialExecutor) this.target).scheduleNext();
            }
        }
    }

    /**
     * Kind 19 entry. If workOnQueue throws an Error, the worker state is reset to 1 (IDLE in
     * toString) under the queue lock before rethrowing. Without this, the executor would stay
     * marked RUNNING with no worker draining it.
     */
    private void runWorker() {
        try {
            this.workOnQueue();
        }
        catch (Error e) {
            synchronized (((SequentialExecutor) this.payload).queue) {
                ((SequentialExecutor) this.payload).workerRunningState = 1;
            }
            throw e;
        }
    }

    /**
     * Drains the executor's queue on the current thread. The first pass claims the worker: if the
     * state is already 4 (RUNNING) it exits; otherwise it bumps workerRunCount and sets RUNNING.
     * Each pass polls one task under the queue lock but runs it outside the lock. An empty poll
     * sets IDLE (1) and exits. Interrupt status is cleared before each task, so one task's
     * interrupt does not reach the next, and it is restored on exit if any was seen.
     */
    public void workOnQueue() {
        boolean hasSetRunning = false;
        boolean interruptedDuringTask = false;
        try {
            while (true) {
                SequentialExecutor executor = (SequentialExecutor) this.payload;
                synchronized (executor.queue) {
                    if (!hasSetRunning) {
                        // another worker is already draining the queue
                        if (executor.workerRunningState == 4) {
                            break;
                        }
                        // Counted once per claim of the worker, not once per task.
                        executor.workerRunCount += 1L;
                        executor.workerRunningState = 4;
                        hasSetRunning = true;
                    }
                    // Target holds the current task so toString can report it, and it is reset to
                    // null after each run.
                    this.target = (Runnable) executor.queue.poll();
                    if (this.target == null) {
                        executor.workerRunningState = 1;
                        break;
                    }
                }
                // Thread.interrupted() clears the flag, and the OR remembers whether any task was
                // preceded by an interrupt.
                interruptedDuringTask |= Thread.interrupted();
                try {
                    ((Runnable) this.target).run();
                } catch (RuntimeException e) {
                    // RuntimeExceptions are logged and the loop moves on to the next task. Errors
                    // are not caught here and reach runWorker.
                    SequentialExecutor.logger.log(Level.SEVERE, "Exception while executing runnable " + (Runnable) this.target, e);
                } finally {
                    this.target = null;
                }
            }
        } finally {
            if (interruptedDuringTask) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * Every branch returns, except kind 23, which always throws. The outer catch sends any
     * throwable through rethrow, so checked exceptions from reflective or task calls leave run()
     * as they were thrown, not wrapped.
     */
    @Override
    public void run() {
        try {
            switch (this.kind) {
                // Kind 0: target is the future whose result ApiService.getDone reads. An
                // ExecutionException is unwrapped to its cause, and any other throwable goes to
                // onFailure unchanged. On success the result is a View that replaces the
                // placeholder in its parent.
                case 0: {
                    CallbackHelper helper = (CallbackHelper) this.payload;
                    Future future = (Future) this.target;
                    Object result;
                    try {
                        result = ApiService.getDone(future);
                    } catch (ExecutionException e) {
                        helper.onFailure(e.getCause());
                        return;
                    } catch (Throwable e) {
                        helper.onFailure(e);
                        return;
                    }

                    View button = (View) result;
                    ViewGroup parent = (ViewGroup) helper.container;
                    View oldView = (View) helper.placeholder;
                    // A placeholder without layout params has no sizing to hand to the button, so
                    // this is treated as an illegal state rather than adding the button unsized.
                    ViewGroup.LayoutParams layoutParams = oldView.getLayoutParams();
                    if (layoutParams == null) {
                        throw new IllegalStateException("The media route button placeholder missing layout params.");
                    }

                    // the loaded button takes the placeholder's place in the parent
                    button.setId(2131362043);
                    button.setLayoutParams(layoutParams);
                    // The index is read before removal so the button lands in the same slot. For
                    // example, a placeholder at index 2 is removed and the button is inserted at
                    // 2, keeping sibling order.
                    int index = parent.indexOfChild(oldView);
                    parent.removeView(oldView);
                    parent.addView(button, index);
                    button.setVisibility(View.VISIBLE);
                    ((RouteButtonHost) helper.extra).listener.onViewReady(button, true);
                    return;
                }
                // Kind 1 resumes the suspended continuation with a failure result wrapping the
                // throwable in payload.
                case 1: {
                    WorkUtils.delegateOf((PendingContinuation) this.target)
                            .resumeWith(ResultHelpers.failureOf((Throwable) this.payload));
                    return;
                }
                // Kind 2 stores payload as the lifecycle callbacks' token.
                case 2: {
                    ((LifecycleCallbacks) this.target).token = this.payload;
                    return;
                }
                // Kind 3 unregisters the callbacks in payload from the application in target.
                case 3: {
                    ((Application) this.target).unregisterActivityLifecycleCallbacks((LifecycleCallbacks) this.payload);
                    return;
                }
                // Kind 4 reflectively stops an activity: target is the activity thread object and
                // payload the activity token. The three-argument variant, which takes a reason
                // string, is used when it is non-null; otherwise the two-argument one is used.
                case 4: {
                    Object token = this.payload;
                    Object activityThread = this.target;
                    try {
                        Method performStop = Recreator.performStopThreeArgs;
                        if (performStop != null) {
                            performStop.invoke(activityThread, token, Boolean.FALSE, "AppCompat recreation");
                        }
                        else {
                            Recreator.performStopTwoArgs.invoke(activityThread, token, Boolean.FALSE);
                        }
                    }
                    catch (RuntimeException e) {
                        // Only a plain RuntimeException, not a subclass, whose message starts with
                        // "Unable to stop" is rethrown. Other runtime exceptions are swallowed,
                        // and every other throwable, such as a reflection error, is logged.
                        if (e.getClass() == RuntimeException.class) {
                            if (e.getMessage() != null && e.getMessage().startsWith("Unable to stop")) {
                                throw e;
                            }
                        }
                    }
                    catch (Throwable e) {
                        Log.e("ActivityRecreator", "Exception while invoking performStopActivity", e);
                    }

                    return;
                }
                // Kind 5 delivers the loaded typeface only if a callback is still registered; a
                // null callback drops it silently.
                case 5: {
                    FontCallback callback = (FontCallback) ((FontCallbackHolder) this.target).callback;
                    if (callback != null) {
                        callback.onTypefaceLoaded((Typeface) this.payload);
                    }
                    return;
                }
                // Kind 6 passes payload to the consumer in target.
                case 6: {
                    ((ValueConsumer) this.target).accept(this.payload);
                    return;
                }
                // Kinds 7 and 8 do the same resume with the operands in swapped fields. Kind 7
                // keeps the task in payload and a QueueDispatcher in target; kind 8 keeps the task
                // in target and a HandlerDispatcher in payload.
                case 7: {
                    ((CancellableTask) this.payload).resumeUndispatched((QueueDispatcher) this.target);
                    return;
                }
                case 8: {
                    ((CancellableTask) this.target).resumeUndispatched((HandlerDispatcher) this.payload);
                    return;
                }
                // Kind 9 logs and then hands the deferred work item in target to the tracker's
                // scheduler.
                case 9: {
                    WorkItem workItem = (WorkItem) this.target;
                    WorkLogger.get().debug(DeferredWorkTracker.TAG, "Scheduling work " + workItem.id);
                    ((DeferredWorkTracker) this.payload).scheduler.schedule(workItem);
                    return;
                }
                // Kind 10 is a worker for a ParallelismLimiter. It runs the task in target and
                // then keeps pulling tasks with nextTask. Task failures go to ExceptionHandling
                // with an empty context and do not stop the loop. It returns as soon as the
                // limiter has nothing left.
                case 10: {
                    ParallelismLimiter limiter = (ParallelismLimiter) this.payload;
                    Dispatcher dispatcher = limiter.dispatcher;
                    int runCount = 0;
                    do {
                        try {
                            ((Runnable) this.target).run();
                        }
                        catch (Throwable e) {
                            ExceptionHandling.handle(e, EmptyContext.INSTANCE);
                        }

                        Runnable next = limiter.nextTask();
                        if (next == null) {
                            return;
                        }

                        // The next task becomes target, so it runs on the following pass or, if
                        // the loop ends, first in the re-dispatched worker. The loop continues
                        // while fewer than 16 tasks have run; after that it continues only while
                        // isDispatchNeeded is false. For example, after the 16th task with a
                        // dispatch needed, the worker yields the thread.
                        this.target = next;
                    }
                    while (++runCount < 16 || !dispatcher.isDispatchNeeded(limiter));

                    // after a batch of tasks the worker hands itself back to the dispatcher
                    dispatcher.dispatch(limiter, this);
                    return;
                }
                case 11: {
                    this.handleServiceConnected();
                    return;
                }
                case 12: {
                    this.timeOutRequest();
                    return;
                }
                case 13: {
                    this.trackRunningWork();
                    return;
                }
                // Kind 14 must run on the main thread, which ThreadChecks asserts before the
                // registry records that the first frame was drawn. It then removes the draw
                // listener held in target from the view's tree observer.
                case 14: {
                    FrameStateRegistry registry = FrameStateRegistry.getInstance();
                    ThreadChecks.assertMainThread();
                    registry.firstFrameDrawn.set(true);
                    com.bumptech.glide.manager.d_2 waiter = (com.bumptech.glide.manager.d_2) this.payload;
                    waiter.l.l = true;
                    View view = waiter.k;
                    com.bumptech.glide.manager.d_2 drawListener = (com.bumptech.glide.manager.d_2) this.target;
                    view.getViewTreeObserver().removeOnDrawListener(drawListener);
                    waiter.l.k.clear();
                    return;
                }
                // Kind 15 applies a connection outcome to the client in state. Nothing happens if
                // the manager no longer holds a connection for the key. A nonzero status is
                // forwarded to onConnectionFailed.
                case 15: {
                    ConnectionOutcome outcome = (ConnectionOutcome) this.target;
                    SignInState state = (SignInState) this.payload;
                    ApiManager apiManager = (ApiManager) state.apiManager;
                    ApiClient client = (ApiClient) state.client;
                    ApiConnection connection = (ApiConnection) apiManager.clientsByKey.get((ClientKey) state.apiKey);
                    if (connection != null) {
                        // Status 0 marks the state connected. A client that does not require
                        // sign-in is called at once with a null accessor. One that does proceeds
                        // only if sign-in (kind 16) has already stored an accessor.
                        if (outcome.statusCode == 0) {
                            state.connected = true;
                            if (!client.requiresSignIn()) {
                                try {
                                    com.google.android.gms.common.internal.a_2 gmsClient = (com.google.android.gms.common.internal.a_2) client;
                                    Set scopes = gmsClient.b() ? gmsClient.x : Collections.EMPTY_SET;
                                    ((com.google.android.gms.common.internal.a_2) client).h(null, scopes);
                                } catch (SecurityException e) {
                                    // On a SecurityException the client gets a failure message,
                                    // and the connection is failed with a new outcome of status
                                    // 10.
                                    Log.e("GoogleApiManager", "Failed to get service from broker. ", e);
                                    ((com.google.android.gms.common.internal.a_2) client)
                                            .e("Failed to get service from broker.");
                                    connection.onConnectionFailed(new ConnectionOutcome(10, null, null), null);
                                }
                            } else if (state.connected) {
                                // With no stored accessor nothing is sent yet. Kind 16 stores it
                                // later and makes the same call itself when the state is already
                                // connected.
                                AccountAccessor accessor = (AccountAccessor) state.accountAccessor;
                                if (accessor != null) {
                                    Set scopes = (Set) state.scopes;
                                    ((com.google.android.gms.common.internal.a_2) client).h(accessor, scopes);
                                }
                            }
                        } else {
                            connection.onConnectionFailed(outcome, null);
                        }
                    }
                    return;
                }
                // Kind 16 processes a sign-in response. Even a successful outcome fails if its
                // account resolution carries a nonzero status. Every path that reaches the end,
                // and the resolution-failure return, calls d() on the sign-in client.
                case 16: {
                    SignInHandler handler = (SignInHandler) this.payload;
                    SignInResponse response = (SignInResponse) this.target;
                    ConnectionOutcome outcome = response.connectionResult;
                    if (outcome.statusCode == 0) {
                        AccountResolution resolution = response.resolution;
                        Validation.requireNonNull(resolution);
                        ConnectionOutcome resolutionOutcome = resolution.connectionResult;
                        if (resolutionOutcome.statusCode != 0) {
                            String description = String.valueOf(resolutionOutcome);
                            Exception trace = new Exception();
                            Log.wtf("SignInCoordinator",
                                    "Sign-in succeeded with resolve account failure: ".concat(description), trace);
                            handler.callback.onSignInFailed(resolutionOutcome);
                            ((com.google.android.gms.common.internal.a_2) handler.signInClient).d();
                            return;
                        }
                        SignInState state = handler.callback;
                        IBinder binder = resolution.accessorBinder;
                        AccountAccessor accessor;
                        if (binder == null) {
                            accessor = null;
                        } else {
                            // The lookup yields a local AccountAccessor when the binder's
                            // implementation is in this process; otherwise calls go through a
                            // proxy wrapping the binder.
                            IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.common.internal.IAccountAccessor");
                            if (localInterface instanceof AccountAccessor) {
                                accessor = (AccountAccessor) localInterface;
                            } else {
                                accessor = new AccountAccessorProxy(binder);
                            }
                        }
                        Set scopes = handler.scopes;
                        // Both accessor and scopes are required. A null binder gives a null
                        // accessor, which is reported as a sign-in failure with status 4.
                        if (accessor != null && scopes != null) {
                            state.accountAccessor = accessor;
                            state.scopes = scopes;
                            // If the connection already succeeded, the client is called now.
                            // Otherwise kind 15 makes the call when the connection succeeds.
                            if (state.connected) {
                                ((com.google.android.gms.common.internal.a_2) (ApiClient) state.client).h(accessor, scopes);
                            }
                        } else {
                            Log.wtf("GoogleApiManager", "Received null response from onSignInSuccess",
                                    new Exception());
                            state.onSignInFailed(new ConnectionOutcome(4, null, null));
                        }
                    } else {
                        handler.callback.onSignInFailed(outcome);
                    }
                    ((com.google.android.gms.common.internal.a_2) handler.signInClient).d();
                    return;
                }
                case 17: {
                    this.runAndScheduleNext();
                    return;
                }
                // Kind 18 builds a progressive source for the URL in target and starts playback in
                // the activity held by payload's reference. DRM is set to unsupported.
                case 18: {
                    MoviePlayActivity activity = (MoviePlayActivity) ((ActivityRef) this.payload).activity;
                    String url = (String) this.target;
                    androidx.emoji2.text.o_2 dataSourceFactory = new androidx.emoji2.text.o_2(activity, 28);
                    ExtractorRegistry extractors = new ExtractorRegistry();
                    CallbackDispatcher extractorFactory = new CallbackDispatcher(0, extractors);
                    RetryPolicy retryPolicy = new RetryPolicy(5);
                    MediaEntry mediaItem = MediaEntry.fromUri(Uri.parse(url));
                    DrmManager drmManager = DrmSessions.UNSUPPORTED;
                    ProgressiveSource source = new ProgressiveSource(mediaItem, dataSourceFactory, extractorFactory,
                            drmManager, retryPolicy, 1048576, null);
                    PlayerEngine player = activity.player;
                    // The player is optional. With no player, only the image view's click handler
                    // is installed.
                    if (player != null) {
                        player.verifyThread();
                        List sources = Collections.singletonList(source);
                        player.verifyThread();
                        player.setSources(sources);
                        // Sources are set before prepare, and playback is requested after it. The
                        // controller's auto-hide timeout is 3000 ms.
                        activity.player.prepare();
                        activity.player.setPlayWhenReady(true);
                        activity.playerView.setControllerShowTimeoutMs(3000);
                    }

                    activity.imageView.setOnClickListener(new ClickHandler(3, activity));
                    return;
                }
                case 19: {
                    this.runWorker();
                    return;
                }
                // Kind 20 wraps a task on an executor thread. When the factory forbids network
                // use, a StrictMode policy with penaltyDeath is installed on this thread, so any
                // network access kills the process.
                case 20: {
                    GuardedThreadFactory factory = (GuardedThreadFactory) this.payload;
                    if (factory.preventNetwork) {
                        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectNetwork().penaltyDeath().build());
                    }

                    try {
                        ((Runnable) this.target).run();
                    }
                    catch (Throwable e) {
                        // Throwables from the task are logged only when the tag is loggable at
                        // error level and are otherwise dropped; none of them escape the thread.
                        if (Log.isLoggable("GlideExecutor", 6)) {
                            Log.e("GlideExecutor", "Request threw uncaught throwable", e);
                        }
                    }

                    return;
                }
                // Kind 21 runs on the UI thread after kind 22. Payload is that kind-22 task, whose
                // target holds the URL and whose payload holds the activity. Target is the probed
                // content type, which may be null.
                case 21: {
                    DispatchTask request = (DispatchTask) this.payload;
                    String url = (String) request.target;
                    ChannelPlayActivity activity = (ChannelPlayActivity) request.payload;
                    String contentType = (String) this.target;
                    if (contentType != null && activity.player != null) {
                        PlayableSource source;
                        // DASH types get a DASH source, and the two HLS types an HLS source.
                        // Anything else goes to buildMediaSource.
                        if (contentType.contains("application/dash+xml")) {
                            androidx.emoji2.text.o_2 dataSourceFactory = new androidx.emoji2.text.o_2(activity, 28);
                            source = new DashMediaSource.Factory(dataSourceFactory).d(MediaEntry.fromUri(Uri.parse(url)));
                        } else if (!contentType.contains("application/vnd.apple.mpegurl")
                                && !contentType.contains("application/x-mpegURL")) {
                            source = !contentType.contains("video/mp4") && !contentType.contains("video/") && !contentType.contains("audio/")
                                    ? ChannelPlayActivity.buildMediaSource(activity, url) : ChannelPlayActivity.buildMediaSource(activity, url);
                        } else {
                            androidx.emoji2.text.o_2 dataSourceFactory = new androidx.emoji2.text.o_2(activity, 28);
                            source = new HlsMediaSource.Factory(dataSourceFactory).d(MediaEntry.fromUri(Uri.parse(url)));
                        }
                        PlayerEngine player = activity.player;
                        player.verifyThread();
                        List sources = Collections.singletonList(source);
                        player.verifyThread();
                        player.setSources(sources);
                        activity.player.prepare();
                        activity.player.setPlayWhenReady(true);
                    } else {
                        // A null content type or a missing player lands here. The default source
                        // is still built, but it only plays if a player exists.
                        ProgressiveSource source = ChannelPlayActivity.buildMediaSource(activity, url);
                        PlayerEngine player = activity.player;
                        if (player != null) {
                            player.verifyThread();
                            List sources = Collections.singletonList(source);
                            player.verifyThread();
                            player.setSources(sources);
                            activity.player.prepare();
                            activity.player.setPlayWhenReady(true);
                            activity.playerView.setControllerShowTimeoutMs(3000);
                        }
                    }
                    return;
                }
                // Kind 22 does blocking network I/O, so it has to run off the main thread; its
                // result goes back through runOnUiThread.
                case 22: {
                    Activity activity = (ChannelPlayActivity) this.payload;
                    String url = (String) this.target;
                    HttpURLConnection connection = null;
                    String contentType = null;
                    // asks the server for the stream's content type before a media source is chosen
                    try {
                        connection = (HttpURLConnection) new URL(url).openConnection();
                        // HEAD returns only headers, so the content type is learned without
                        // downloading the stream. The connect and read timeouts are 5000 ms each.
                        connection.setRequestMethod("HEAD");
                        connection.setConnectTimeout(5000);
                        connection.setReadTimeout(5000);
                        connection.connect();
                        contentType = connection.getContentType();
                    } catch (IOException e) {
                        // An I/O failure leaves contentType null, which sends kind 21 to its
                        // fallback source.
                        Log.e("ChannelPlayActivity", "Error getting content type: " + e.getMessage());
                    } finally {
                        if (connection != null) {
                            connection.disconnect();
                        }
                    }
                    // The follow-up's payload is this task, which gives kind 21 access to both the
                    // URL and the activity.
                    activity.runOnUiThread(new DispatchTask(this, contentType, 21, false));
                    return;
                }
                // Kind 23 always throws, with target as the message and payload as the cause. The
                // outer catch passes it on unchanged.
                case 23: {
                    throw new RuntimeException((String) this.target, (Throwable) this.payload);
                }
                // Kind 24 handles one incoming websocket message. Messages on a closed connection
                // are dropped; otherwise the timeout is reset first. While a frame reader exists,
                // every message is appended as a frame.
                case 24: {
                    SocketConnection connection = (SocketConnection) ((SocketTube) this.payload).connection;
                    String message = (String) this.target;
                    if (!connection.closed) {
                        connection.resetTimeout();
                        if (connection.frameReader != null) {
                            connection.appendFrame(message);
                        } else {
                            // Without a frame reader, a message of at most 6 characters that
                            // parses as an integer announces a frame count. For example, "3"
                            // expects three frames, while "0" or "-2" is consumed with no frames
                            // expected. "hello" or "1234567" is instead treated as one complete
                            // frame.
                            boolean isFrameCount = false;
                            if (message.length() <= 6) {
                                try {
                                    int frameCount = Integer.parseInt(message);
                                    if (frameCount > 0) {
                                        connection.expectFrames(frameCount);
                                    }
                                    isFrameCount = true;
                                } catch (NumberFormatException e) {
                                    // not a frame count, so the message is a single frame
                                }
                            }
                            if (!isFrameCount) {
                                connection.expectFrames(1);
                                connection.appendFrame(message);
                            }
                        }
                    }
                    return;
                }
                // Kind 25: a failure whose cause is an EOFException is logged as reaching EOF
                // without the error. Any other failure is logged with it. Either way, the
                // connection is then handled as closed.
                case 25: {
                    SocketTube tube = (SocketTube) this.payload;
                    Throwable error = (WebSocketFailure) this.target;
                    if (error.getCause() != null && error.getCause() instanceof EOFException) {
                        ((SocketConnection) tube.connection).logger.debug("WebSocket reached EOF.", null);
                    }
                    else {
                        ((SocketConnection) tube.connection).logger.debug("WebSocket error.", error);
                    }

                    SocketConnection.handleClosed((SocketConnection) tube.connection);
                    return;
                }
                // Kind 26 clears the helper's scheduled-task reference before running the task in
                // target.
                case 26: {
                    ((RetryHelper) this.payload).scheduledTask = null;
                    ((TaskRunnable) this.target).run();
                    return;
                }
                // Kind 27 is a continuation step. A canceled source task cancels the result task
                // without calling the continuation. Otherwise the continuation's return value
                // completes the result task.
                case 27: {
                    TaskState task = (TaskState) this.target;
                    if (task.canceled) {
                        ((ContinuationListener) this.payload).resultTask.cancel();
                    } else {
                        Object result;
                        try {
                            result = ((ContinuationListener) this.payload).continuation.then(task);
                        }
                        catch (TaskExecutionException e) {
                            // A TaskExecutionException is unwrapped when its cause is an
                            // Exception; otherwise the wrapper itself fails the result task.
                            if (e.getCause() instanceof Exception) {
                                ContinuationListener listener = (ContinuationListener) this.payload;
                                Exception cause = (Exception) e.getCause();
                                listener.resultTask.fail(cause);
                                return;
                            }
                            ((ContinuationListener) this.payload).resultTask.fail(e);
                            return;
                        }
                        catch (Exception e) {
                            ((ContinuationListener) this.payload).resultTask.fail(e);
                            return;
                        }
                        ((ContinuationListener) this.payload).resultTask.complete(result);
                    }
                    return;
                }
                // Kind 28 is like kind 27, except the continuation returns another task, whose
                // outcome is chained into the result task. There is no cancellation check before
                // calling the continuation.
                case 28: {
                    ContinuationListener listener = (ContinuationListener) this.payload;
                    TaskState next;
                    try {
                        next = (TaskState) listener.continuation.then((TaskState) this.target);
                    }
                    catch (TaskExecutionException e) {
                        if (e.getCause() instanceof Exception) {
                            Exception cause = (Exception) e.getCause();
                            listener.resultTask.fail(cause);
                            return;
                        }
                        listener.resultTask.fail(e);
                        return;
                    }
                    catch (Exception e) {
                        listener.resultTask.fail(e);
                        return;
                    }

                    // A null task fails the listener with a NullPointerException. Otherwise the
                    // listener is registered for success, failure and cancellation on the returned
                    // task with the inline executor.
                    if (next == null) {
                        listener.onFailure(new NullPointerException("Continuation returned null"));
                    } else {
                        InlineExecutor executor = TaskExecutorHolder.DEFAULT_EXECUTOR;
                        next.addSuccessListener(executor, listener);
                        next.addFailureListener(executor, listener);
                        CanceledListenerEntry entry = new CanceledListenerEntry((Executor) executor, (CanceledCallback) listener);
                        next.listenerQueue.add(entry);
                        // This runs last, so the cancel entry, which is added straight to
                        // listenerQueue, is already queued when it is called.
                        next.flushIfComplete();
                    }
                    return;
                }
                // Any kind not listed, including values above 28, passes target to the entry's
                // listener. The call happens while holding the entry's lock, so it is serialized
                // with other code using that lock.
                default: {
                    CanceledListenerEntry entry = (CanceledListenerEntry) this.payload;
                    synchronized (entry.lock) {
                        ((TaskListener) entry.listener).handle((TaskState) this.target);
                    }
                    return;
                }
            }
        }
        catch (Throwable thrown) {
            throw DispatchTask.rethrow(thrown);
        }
    }

    /**
     * Only kinds 0 and 19 have custom text. Kind 0 builds a helper named after this class and
     * appends a holder carrying the callback. Kind 19 reports either the running task or the
     * executor's worker state.
     */
    @Override public String toString() {
        switch (this.kind) {
            case 0: {
                CallbackHelper helper = new CallbackHelper(DispatchTask.class.getSimpleName());
                CallbackHelper callback = (CallbackHelper) this.payload;
                Holder holder = new Holder(27);
                ((Holder) helper.extra).next = holder;
                helper.extra = holder;
                holder.value = callback;
                return helper.toString();
            }
            case 19: {
                Runnable task = (Runnable) this.target;
                String description;
                if (task != null) {
                    description = "SequentialExecutorWorker{running=" + task + "}";
                }
                else {
                    StringBuilder builder = new StringBuilder("SequentialExecutorWorker{state=");
                    int state = ((SequentialExecutor) this.payload).workerRunningState;
                    // Worker states map 1 to IDLE, 2 to QUEUING, 3 to QUEUED and 4 to RUNNING; any
                    // other value prints "null".
                    builder.append(state != 1 ? (state != 2 ? (state != 3 ? (state != 4 ? "null" : "RUNNING") : "QUEUED") : "QUEUING") : "IDLE");
                    builder.append("}");
                    description = builder.toString();
                }

                return description;
            }
            default:
                return super.toString();
        }
    }
}
