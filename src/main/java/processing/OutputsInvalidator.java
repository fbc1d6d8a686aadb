/*
 * Runnable that invalidates every output edge in the map in insertion order, which runs each
 * edge's invalidated listeners; kind does not change this.
 */
package processing;

public class OutputsInvalidator implements Runnable
{
    public final OutputMap outputs;
    public final int kind;

    public OutputsInvalidator(OutputMap outputs, int kind) {
        this.outputs = outputs;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            default:
                for (Object edge : outputs.values()) {
                    ((SurfaceEdge) edge).invalidate();
                }
        }
    }
}
