// Stand-in for the task library: a task that completes once, with a result or an exception.
package com.google.android.gms.tasks;

import java.util.ArrayList;

public class Task
{
    public boolean complete;
    public Object result;
    public Exception exception;
    private final ArrayList listeners = new ArrayList();

    public boolean isSuccessful() {
        return complete && exception == null;
    }

    public Object getResult() {
        return result;
    }

    public Exception getException() {
        return exception;
    }

    public void complete(Object result, Exception exception) {
        this.result = result;
        this.exception = exception;
        complete = true;
        for (Object listener : listeners) {
            ((Runnable) listener).run();
        }
    }

    /** Completes as the task that the continuation returns, once this one completes. */
    public Task continueWithTask(Continuation continuation) {
        Task next = new Task();
        whenComplete(() -> {
            Task returned = (Task) continuation.then(this);
            returned.whenComplete(() -> next.complete(returned.result, returned.exception));
        });
        return next;
    }

    private void whenComplete(Runnable listener) {
        if (complete) {
            listener.run();
        } else {
            listeners.add(listener);
        }
    }
}
