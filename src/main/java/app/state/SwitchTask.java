/*
 * Runnable that, when run, hands its stored input edge and map entry to the holder's submitOutput.
 * The kind chosen at construction changes nothing, because the switch has only a default branch.
 */
package app.state;

import java.util.Map;

import processing.SurfaceEdge;

public final class SwitchTask implements Runnable
{
    public final MultiHolder holder;
    public final SurfaceEdge inputEdge;
    public final Map.Entry entry;
    public final int kind;

    public SwitchTask(MultiHolder holder, SurfaceEdge inputEdge, Map.Entry entry, int kind) {
        this.holder = holder;
        this.inputEdge = inputEdge;
        this.entry = entry;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            default:
                // Kind 8: an invalidated output edge is submitted again.
                holder.submitOutput(inputEdge, entry);
        }
    }
}
