/*
 * A Future that can also run a task on a given executor.
 */
package app.tasks;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

public interface ExecutableFuture extends Future {

    public void execute(Runnable task, Executor pool);

}
