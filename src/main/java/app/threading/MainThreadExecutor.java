/*
 * Posts Runnables to the Android main thread through one process-wide instance. The instance and
 * its main-looper Handler are each created on first use with a double-checked lock, so concurrent
 * first callers share a single object of each. Each later call only posts.
 */
package app.threading;

import rendering.IndexedExecutor;

import android.os.Looper;

import com.bumptech.glide.d_2;

public final class MainThreadExecutor extends d_2 {
    public static volatile MainThreadExecutor instance;
    public static final IndexedExecutor sharedExecutor = new IndexedExecutor(1);
    public final ExecutorHolder handlerHolder = new ExecutorHolder();

    /**
     * Double-checked lazy creation: the unlocked read covers the common case, and the re-check
     * under the class lock stops two racing threads from each building an instance.
     */
    public static MainThreadExecutor getInstance() {
        if (instance != null) {
            return instance;
        }
        synchronized (MainThreadExecutor.class) {
            if (instance == null) {
                instance = new MainThreadExecutor();
            }
        }
        return instance;
    }

    /**
     * Work posted here runs later on the main looper, never inline, even when the caller is
     * already on the main thread.
     */
    public final void executeOnMainThread(Runnable r) {
        ExecutorHolder holder = this.handlerHolder;
        // The handler is created at most once. The re-check inside the holder's lock stops a
        // second thread that waited on the lock from replacing it.
        if (holder.mainHandler == null) {
            synchronized (holder.lock) {
                if (holder.mainHandler == null) {
                    holder.mainHandler = ExecutorHolder.createMainHandler(Looper.getMainLooper());
                }
            }
        }
        holder.mainHandler.post(r);
    }
}
