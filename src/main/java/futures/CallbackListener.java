/*
 * Runnable that waits for the pending result and hands its value to the callback; join throws
 * CompletionException if the result failed.
 */
package futures;

import camera.OutputCallback;

public class CallbackListener implements Runnable
{
    public final PendingResult future;
    public final OutputCallback callback;

    public CallbackListener(PendingResult future, OutputCallback callback) {
        this.future = future;
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onSuccess(future.join());
    }
}
