package concurrent;

import java.util.concurrent.CompletableFuture;

/** Completes the future that its caller reads. */
public class Completer extends CompletableFuture
{
    public boolean set(Object value) {
        return complete(value);
    }

    public boolean setException(Throwable throwable) {
        return completeExceptionally(throwable);
    }
}
