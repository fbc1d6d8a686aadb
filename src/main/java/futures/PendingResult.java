/*
 * A Completer that runs a listener on the given executor once it completes, whether it succeeds or
 * fails.
 */
package futures;

import concurrent.Completer;

import java.util.concurrent.Executor;

public class PendingResult extends Completer
{
    public void addListener(Runnable listener, Executor executor) {
        whenCompleteAsync((value, error) -> listener.run(), executor);
    }
}
