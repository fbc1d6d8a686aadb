/*
 * Mutable builder whose setter returns itself for chaining; build creates a StreamSpec from the
 * current resolution.
 */
package impl;

import android.util.Size;

public class StreamSpecBuilder
{
    public Size resolution;

    public StreamSpecBuilder setResolution(Size resolution) {
        this.resolution = resolution;
        return this;
    }

    public StreamSpec build() {
        return new StreamSpec(resolution);
    }
}
