package datastore;

import concurrent.Completer;

import java.util.concurrent.CancellationException;

public enum UndeliveredHandler
{
    INSTANCE;

    /** A message, whose completer awaits its delivery, fails with the cause. */
    public void invoke(Object message, Throwable cause) {
        ((Completer) message).setException(cause != null ? cause : new CancellationException("Message undelivered"));
    }
}
