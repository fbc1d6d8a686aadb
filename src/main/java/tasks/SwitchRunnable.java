/*
 * Runnable whose action is chosen by kind. Every kind reaches the default branch, which closes
 * each SurfaceEdge in the OutputMap held in the holder's third slot.
 */
package tasks;

import app.state.MultiHolder;

import processing.OutputMap;
import processing.SurfaceEdge;

public class SwitchRunnable implements Runnable
{
    public final MultiHolder holder;
    public final int kind;

    public SwitchRunnable(MultiHolder holder, int kind) {
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            default:
                // Kind 22: closes the output edges, if any were built.
                if (holder.third != null) {
                    // Each map value is cast to SurfaceEdge, so any other value type throws
                    // ClassCastException partway through closing.
                    for (Object edge : ((OutputMap) holder.third).values()) {
                        ((SurfaceEdge) edge).close();
                    }
                }
        }
    }
}
