/*
 * Runs when the actor's job completes. It first passes the cause to onComplete, then closes the
 * channel in the actor's third slot and fails every message still queued.
 */
package datastore;

import app.state.MultiHolder;

import channels.Channels;

import functions.Callback;

public class CompletionHandler
{
    public final Callback onComplete;
    public final MultiHolder actor;
    public final UndeliveredHandler undelivered;
    public final int kind;

    public CompletionHandler(Callback onComplete, MultiHolder actor, UndeliveredHandler undelivered, int kind) {
        this.onComplete = onComplete;
        this.actor = actor;
        this.undelivered = undelivered;
        this.kind = kind;
    }

    public void invoke(Throwable cause) {
        switch (kind) {
            default:
                // Kind 0: the actor's job completed.
                onComplete.invoke(cause);
                Channels channel = (Channels) actor.third;
                channel.close();
                // poll returns null once the queue is empty, which ends the loop. Each message
                // goes to the undelivered handler with the same cause, which may be null.
                for (Object message; (message = channel.queue.poll()) != null; ) {
                    undelivered.invoke(message, cause);
                }
        }
    }
}
