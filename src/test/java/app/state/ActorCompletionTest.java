/*
 * Tests how an actor built by MultiHolder reacts when the job in its context completes. The first
 * test supplies a Job lambda that records registered handlers, queues an unanswered message, and
 * then fires the handler with a cause. It then checks that the completion callback got that cause,
 * that the channel is closed and empty, and that the message fails with the cause. The second test
 * constructs an actor whose context has no job.
 */
package app.state;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import atomic.AtomicCounter;

import channels.Channels;

import concurrent.Completer;

import context.JobKey;

import coroutines.Job;

import datastore.CompletionHandler;
import datastore.MessageConsumer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.concurrent.ExecutionException;

import org.junit.Test;

public class ActorCompletionTest
{
    private final MessageConsumer consumer = new MessageConsumer() {
    };

    @Test
    public void jobCompletionClosesTheChannelAndFailsWhatIsLeft() {
        ArrayList registered = new ArrayList();
        HashMap context = new HashMap();
        // The Job lambda adds each handler it is given to registered, so the test can later call
        // the handler that MultiHolder registered itself.
        context.put(JobKey.KEY, (Job) registered::add);
        ArrayList completed = new ArrayList();
        MultiHolder actor = new MultiHolder(() -> context, completed::add, consumer);
        Channels channel = (Channels) actor.third;
        assertEquals(0, ((AtomicCounter) actor.fourth).get());
        Completer message = new Completer();
        channel.queue.offer(message);
        IllegalStateException cause = new IllegalStateException("cancelled");
        ((CompletionHandler) registered.get(0)).invoke(cause);
        assertEquals(Arrays.asList(cause), completed);
        assertTrue(channel.closed && channel.queue.isEmpty());
        // The cause arrives wrapped in an ExecutionException, so getCause must be the very same
        // object.
        assertSame(cause, assertThrows(ExecutionException.class, message::get).getCause());
    }

    @Test
    public void scopeWithoutAJobRegistersNothing() {
        // Passes only if construction does not throw when the context map has no entry for
        // JobKey.KEY.
        new MultiHolder(HashMap::new, completed -> { }, consumer);
    }
}
