/*
 * Pairs the input surface edge with the list of output configurations to produce from it.
 */
package processing;

import java.util.List;

public class ProcessorInput
{
    public final SurfaceEdge surfaceEdge;
    public final List outConfigs;

    public ProcessorInput(SurfaceEdge surfaceEdge, List outConfigs) {
        this.surfaceEdge = surfaceEdge;
        this.outConfigs = outConfigs;
    }
}
