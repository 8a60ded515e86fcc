/*
 * Builds the Handler used to post work to a looper and holds a fixed pool of background threads.
 * MainThreadExecutor creates the handler lazily, under this holder's lock, and keeps it in the
 * holder. It asks for an asynchronous handler first and falls back to an ordinary one.
 */
package app.threading;

import compat.HandlerCompat;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.bumptech.glide.d_2;

import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ExecutorHolder extends d_2 {
    /**
     * Stays null until the first main-thread post creates it. It is volatile so the unlocked null
     * check in MainThreadExecutor sees a handler that another thread has already stored.
     */
    public volatile Handler mainHandler;
    public final Object lock = new Object();
    /**
     * Four worker threads, made by the no-argument NamedThreadFactory, so they are named
     * arch_disk_io_0, arch_disk_io_1 and so on.
     */
    public final ExecutorService executor = Executors.newFixedThreadPool(4, new NamedThreadFactory());

    public static Handler createMainHandler(Looper looper) {
        // From API 28 the compat helper creates the async handler directly; older releases have to
        // go through reflection.
        if (Build.VERSION.SDK_INT >= 28) {
            return HandlerCompat.createAsync(looper);
        }
        try {
            // Async handler through the hidden (Looper, Callback, boolean) constructor
            return (Handler) Handler.class.getDeclaredConstructor(Looper.class, Handler.Callback.class, Boolean.TYPE).newInstance(looper, null, true);
        } catch (IllegalAccessException | InstantiationException | NoSuchMethodException unused) {
            // Any reflection failure returns a plain Handler on the same looper, so callers still
            // get a working, though not asynchronous, handler.
            return new Handler(looper);
        } catch (InvocationTargetException e) {
            return new Handler(looper);
        }
    }
}
