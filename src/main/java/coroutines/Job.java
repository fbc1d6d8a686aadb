/*
 * A job that lets callers register a CompletionHandler for its completion.
 */
package coroutines;

import datastore.CompletionHandler;

public interface Job
{
    void invokeOnCompletion(CompletionHandler handler);
}
