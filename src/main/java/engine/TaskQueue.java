package engine;

import java.util.concurrent.Executor;

/** Where the handlers registered on it run. */
public class TaskQueue
{
    public final Executor executor;

    public TaskQueue(Executor executor) {
        this.executor = executor;
    }
}
