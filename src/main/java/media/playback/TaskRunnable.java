/*
 * Deferred Runnable for three jobs chosen by kind. Kinds 0 and 1 pass two flags to a lock manager.
 * The default kind starts token fetching for a persistent connection: it moves the connection from
 * Disconnected to GettingToken, asks the auth and app-check providers for tokens at the same time,
 * and joins both results into one task. Listeners on that task then run on the connection's
 * executor, with the attempt number passed to them.
 */
package media.playback;

import auth.TokenProvider;

import callbacks.ExecutorCallback;

import errors.TokenFailureListener;

import executors.ImmediateExecutor;

import java.util.Arrays;
import java.util.Collection;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

import listeners.TokenSuccessListener;

import locks.LockManagerHandle;

import logging.LogWrapper;

import providers.TokenProviderHolder;

import realtime.ConnectionState;
import realtime.PersistentConnection;
import realtime.TokenCallback;

import tasks.CancelListener;
import tasks.CancelListenerEntry;
import tasks.PendingTask;
import tasks.TaskExecutors;
import tasks.TaskSource;
import tasks.WhenAllCounter;

import taskutil.TaskResults;

public final class TaskRunnable implements Runnable {
    public final Object target;
    public final int kind;
    public final boolean firstFlag;
    public final boolean secondFlag;

    public TaskRunnable(Object target, boolean bool1, boolean bool2, int kind) {
        this.kind = kind;
        this.target = target;
        this.firstFlag = bool1;
        this.secondFlag = bool2;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        boolean bool2 = this.secondFlag;
        boolean bool1 = this.firstFlag;
        Object target = this.target;
        switch (kind) {
            case 0:
                // Unlike DelayedToggleRunnable, these branches clear no pending flag before
                // calling the manager.
                androidx.emoji2.text.o_2.b((androidx.emoji2.text.o_2) ((LockManagerHandle) target).manager, bool1, bool2);
                break;
            case 1:
                ((androidx.emoji2.text.o_2) ((LockManagerHandle) target).manager).J(bool1, bool2);
                break;
            default:
                PersistentConnection connection = (PersistentConnection) target;
                ScheduledExecutorService executorService = connection.executorService;
                LogWrapper logger = connection.logger;
                ConnectionState state = connection.state;
                android.support.v4.media.session.b_2.t(state == ConnectionState.Disconnected, "Not in disconnected state: %s", state);
                // The state changes before any request is made, so another run that sees
                // GettingToken stops at the Disconnected check.
                connection.state = ConnectionState.GettingToken;
                // Increments the connection's counter and captures the new value for the
                // listeners; the second fetch is attempt 2.
                long attempt = connection.currentGetTokenAttempt += 1L;
                TaskSource authSource = new TaskSource();
                logger.debug("Trying to fetch auth token", null);
                TokenProviderHolder authHolder = connection.authTokenProvider;
                TokenCallback authCallback = new TokenCallback(authSource, 0);
                TokenProvider authProvider = (TokenProvider) authHolder.provider;
                ScheduledExecutorService authExecutor = (ScheduledExecutorService) authHolder.executor;
                // The first flag goes to the auth provider and the second to the app-check
                // provider. Each result reaches its TaskSource through a callback on that
                // provider's executor.
                authProvider.getToken(bool1, new ExecutorCallback(authExecutor, 11, authCallback));
                TaskSource appCheckSource = new TaskSource();
                logger.debug("Trying to fetch app check token", null);
                TokenProviderHolder appCheckHolder = connection.appCheckTokenProvider;
                TokenCallback appCheckCallback = new TokenCallback(appCheckSource, 1);
                TokenProvider appCheckProvider = (TokenProvider) appCheckHolder.provider;
                ScheduledExecutorService appCheckExecutor = (ScheduledExecutorService) appCheckHolder.executor;
                appCheckProvider.getToken(bool2, new ExecutorCallback(appCheckExecutor, 11, appCheckCallback));
                PendingTask authTask = authSource.task;
                PendingTask appCheckTask = appCheckSource.task;
                Collection<PendingTask> tasks = Arrays.asList(authTask, appCheckTask);
                PendingTask combined;
                if (tasks != null && !tasks.isEmpty()) {
                    for (PendingTask task : tasks) {
                        // Every task is checked before any listener is registered, so a null task
                        // leaves nothing half attached.
                        if (task == null) {
                            throw new NullPointerException("null tasks are not accepted");
                        }
                    }
                    // Completes once every token task has finished
                    combined = new PendingTask();
                    // Counts down from the number of tasks, 2 here, and completes the combined
                    // task when every token task has ended.
                    WhenAllCounter counter = new WhenAllCounter(tasks.size(), combined);
                    for (PendingTask task : tasks) {
                        ImmediateExecutor immediate = TaskExecutors.immediate;
                        task.addOnSuccessListener(immediate, counter);
                        task.addOnFailureListener(immediate, counter);
                        // Cancellation is registered with the same counter, so a cancelled token
                        // task also counts toward completion.
                        CancelListenerEntry entry = new CancelListenerEntry((Executor) immediate, (CancelListener) counter);
                        task.listeners.add(entry);
                        // Needed for a task that has already finished: it notifies listeners that
                        // were added after completion.
                        task.flushIfComplete();
                    }
                } else {
                    combined = TaskResults.forResult(null);
                }
                // Both listeners run on the connection's own executor and are given the attempt
                // number.
                combined.addOnSuccessListener(executorService, new TokenSuccessListener(connection, attempt, authTask, appCheckTask));
                combined.addOnFailureListener(executorService, new TokenFailureListener(connection, attempt));
                break;
        }
    }
}
