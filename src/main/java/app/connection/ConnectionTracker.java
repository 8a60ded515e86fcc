/*
 * Keeps each service binding paired with its later unbind through one shared tracker instance that
 * is created on first use. bind refuses targets whose package is stopped, then binds directly for
 * C_2 connections or first records the connection in bindings. If that tracked binding returns
 * false or throws, the entry is removed again. unbind uses the map to choose the connection to
 * release and always drops the entry afterwards, ignoring the listed exceptions from unbinding. On
 * API 29 and later, a non-null executor selects the bindService overload that delivers callbacks
 * through it.
 */
package app.connection;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import e3.C_2;
import e3.s_2;

import java.util.NoSuchElementException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

import k3.b_2;

public final class ConnectionTracker {

    /**
     * lock is held only while the first instance is created; instance is volatile, so callers that
     * already see it set skip the lock entirely.
     */
    public static final Object lock = new Object();
    public static volatile ConnectionTracker instance = null;
    /**
     * bind stores each tracked connection as both key and value; C_2 connections are never added.
     */
    public final ConcurrentHashMap bindings = new ConcurrentHashMap<>();

    public static ConnectionTracker getInstance() {
        ConnectionTracker localInstance;
        if (instance == null) {
            synchronized (lock) {
                // Checked again under the lock so two threads racing past the first check still
                // create only one tracker.
                if (ConnectionTracker.instance == null) {
                    ConnectionTracker.instance = new ConnectionTracker();
                }
            }
        }
        localInstance = instance;
        s_2.e(localInstance);
        return localInstance;
    }

    public final void unbind(Context context, ServiceConnection connection) {
        // C_2 connections and connections that were never tracked (or already released) are
        // unbound as given; the exceptions an unbind of an unknown or dead binding can raise are
        // ignored.
        if (connection instanceof C_2 || !bindings.containsKey(connection)) {
            try {
                context.unbindService(connection);
            } catch (IllegalArgumentException | IllegalStateException | NoSuchElementException ignored) {
            }

        } else {
            try {
                // This is the same object bind stored for the key, so the connection actually
                // bound is the one unbound.
                ServiceConnection serviceConnection = (ServiceConnection) bindings.get(connection);
                try {
                    context.unbindService(serviceConnection);
                } catch (IllegalArgumentException | IllegalStateException | NoSuchElementException unused) {
                }
            } finally {
                // In finally, so the entry is dropped even if the lookup or unbind step throws.
                bindings.remove(connection);
            }
        }
    }

    public final boolean bind(Context context, String str, Intent intent, ServiceConnection connection, int flags, Executor executor) {
        ComponentName component = intent.getComponent();
        // An intent without an explicit component skips the stopped-package check and goes
        // straight to binding.
        if (component != null) {

            String packageName = component.getPackageName();
            "com.google.android.gms".equals(packageName);
            try {
                // A NameNotFoundException for an uninstalled package is ignored, and binding is
                // still attempted.
                ApplicationInfo applicationInfo = b_2.a(context).l.getPackageManager().getApplicationInfo(packageName, 0);
                // 0x200000 is ApplicationInfo.FLAG_STOPPED
                if ((applicationInfo.flags & 0x200000) != 0) {
                    Log.w("ConnectionTracker", "Attempted to bind to a service in a STOPPED package.");
                    return false;
                }
            } catch (PackageManager.NameNotFoundException unused) {
            }
        }
        if (connection instanceof C_2) {
            boolean bindServiceResult;

            // The executor overload of bindService exists only from API 29, so older devices or a
            // null executor use the three-argument form.
            if (Build.VERSION.SDK_INT < 29 || executor == null) {

                bindServiceResult = context.bindService(intent, connection, flags);
            } else {
                bindServiceResult = context.bindService(intent, flags, executor, connection);
            }
            return bindServiceResult;
        }
        // A warning is logged only when an equal but distinct connection object is already
        // tracked; the binding still goes ahead.
        ServiceConnection putIfAbsent = (ServiceConnection) bindings.putIfAbsent(connection, connection);
        if (putIfAbsent != null && connection != putIfAbsent) {
            Log.w("ConnectionTracker",
                    String.format("Duplicate binding with the same ServiceConnection: %s, %s, %s.", connection, str,
                    intent.getAction()));
        }
        try {
            boolean bindServiceResult;

            if (Build.VERSION.SDK_INT < 29 || executor == null) {
                bindServiceResult = context.bindService(intent, connection, flags);
            } else {
                bindServiceResult = context.bindService(intent, flags, executor, connection);
            }
            // false means nothing was bound; the two-argument remove drops the entry only if it
            // still maps to this connection.
            if (!bindServiceResult) {
                bindings.remove(connection, connection);
            }
            return bindServiceResult;
        } catch (Throwable th) {
            // The entry is undone before the exception propagates, so a failed bind leaves no
            // stale tracking.
            bindings.remove(connection, connection);
            throw th;
        }
    }
}
