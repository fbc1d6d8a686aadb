/*
 * Creates a new executor on each call; that executor runs each task at once on the calling thread.
 */
package transform;

import util.DirectExecutor;

public class CameraExecutors
{
    public static DirectExecutor directExecutor() {
        return new DirectExecutor();
    }
}
