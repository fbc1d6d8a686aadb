// Stand-in for the task library: work that follows a completed task.
package com.google.android.gms.tasks;

public interface Continuation
{
    Object then(Task task);
}
