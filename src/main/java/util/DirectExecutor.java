/*
 * Runs each task synchronously on the caller's thread, so any exception from the task reaches
 * whoever called execute.
 */
package util;

import java.util.concurrent.Executor;

public class DirectExecutor implements Executor
{
    @Override
    public void execute(Runnable runnable) {
        runnable.run();
    }
}
