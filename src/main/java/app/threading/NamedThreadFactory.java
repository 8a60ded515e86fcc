/*
 * Creates threads in one of two styles, fixed by which constructor runs. The no-argument form
 * numbers its threads with a shared counter. The LogWrapper form makes daemon threads with a fixed
 * name and an uncaught-exception handler that is given this factory.
 */
package app.threading;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import database.WorkerExceptionHandler;
import logging.LogWrapper;

public final class NamedThreadFactory implements ThreadFactory {
    /**
     * 0 for the counting style, 1 for the daemon worker style; newThread switches on it.
     */
    public final int kind;
    /**
     * Holds an AtomicInteger when kind is 0 and the LogWrapper when kind is 1; newThread casts it
     * to match.
     */
    public final Object state;

    public NamedThreadFactory(LogWrapper connection) {
        this.kind = 1;
        this.state = connection;
    }

    @Override
    public final Thread newThread(Runnable r) {
        switch (this.kind) {
            case 0:
                Thread t = new Thread(r);
                // getAndIncrement keeps names unique across threads: the third thread made by one
                // factory is arch_disk_io_2.
                t.setName("arch_disk_io_" + ((AtomicInteger) this.state).getAndIncrement());
                return t;
            default:
                Thread thread = Executors.defaultThreadFactory().newThread(r);
                thread.setName("FirebaseDatabaseWorker");
                // Daemon threads do not keep the JVM alive once only they are left running.
                thread.setDaemon(true);
                thread.setUncaughtExceptionHandler(new WorkerExceptionHandler(this));
                return thread;
        }
    }

    public NamedThreadFactory() {
        this.kind = 0;
        this.state = new AtomicInteger(0);
    }
}
