// Stand-in for the task library: the producer's side of a task, which it completes.
package com.google.android.gms.tasks;

public class TaskCompletionSource
{
    public final Task task = new Task();
}
