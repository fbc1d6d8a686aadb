/*
 * Describes one requested output: target and format codes, crop rectangle, size, rotation,
 * mirroring, and whether the input crop is respected. It does not override equals or hashCode, so
 * map lookups keyed on it match only the same instance.
 */
package output;

import android.graphics.Rect;
import android.util.Size;

public class OutConfig
{
    public final int targets;
    public final int format;
    public final Rect cropRect;
    public final Size size;
    public final int rotation;
    public final boolean mirroring;
    public final boolean respectInputCrop;

    public OutConfig(int targets, int format, Rect cropRect, Size size, int rotation, boolean mirroring, boolean respectInputCrop) {
        this.targets = targets;
        this.format = format;
        this.cropRect = cropRect;
        this.size = size;
        this.rotation = rotation;
        this.mirroring = mirroring;
        this.respectInputCrop = respectInputCrop;
    }
}
