// Stand-in for the task library: completed tasks.
package com.google.android.gms.tasks;

public class Tasks
{
    public static Task forResult(Object result) {
        Task task = new Task();
        task.complete(result, null);
        return task;
    }

    public static Task forException(Exception exception) {
        Task task = new Task();
        task.complete(null, exception);
        return task;
    }
}
