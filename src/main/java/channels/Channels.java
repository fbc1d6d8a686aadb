/*
 * Wraps a bounded LinkedBlockingQueue with a closed flag. close only sets that flag and leaves
 * queued messages for CompletionHandler to drain.
 */
package channels;

import java.util.concurrent.LinkedBlockingQueue;

/** A channel of messages, bounded by its capacity. */
public class Channels
{
    public final LinkedBlockingQueue queue;
    public boolean closed;

    public Channels(int capacity) {
        queue = new LinkedBlockingQueue(capacity);
    }

    /**
     * Only capacity is used; onBufferOverflow and flags are ignored.
     */
    public static Channels create(int capacity, Object onBufferOverflow, int flags) {
        return new Channels(capacity);
    }

    public void close() {
        closed = true;
    }
}
