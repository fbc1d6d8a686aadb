/*
 * Receives a surface output and passes it as a Pair to the SurfaceProcessor in the holder's first
 * slot; every kind reaches the default branch.
 */
package camera;

import android.util.Pair;

import app.state.MultiHolder;

import processing.SurfaceEdge;
import processing.SurfaceProcessor;

public class OutputCallback
{
    public final int kind;
    public final MultiHolder holder;
    public final SurfaceEdge edge;

    public OutputCallback(int kind, MultiHolder holder, SurfaceEdge edge) {
        this.kind = kind;
        this.holder = holder;
        this.edge = edge;
    }

    /**
     * The output is the edge and InputInfo Pair that SurfaceEdge.createSurfaceOutput sets,
     * delivered through CallbackListener.
     */
    public void onSuccess(Object output) {
        switch (kind) {
            default:
                // Kind 5: the output goes to the holder's processor.
                ((SurfaceProcessor) holder.first).onOutputSurface((Pair) output);
        }
    }
}
