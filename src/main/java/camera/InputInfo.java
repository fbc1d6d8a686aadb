/*
 * Value holder with final fields for a surface request's input: size, crop rectangle, camera,
 * rotation in degrees and mirroring flag. SurfaceEdge.createSurfaceRequest fills it from the
 * edge's own values.
 */
package camera;

import android.graphics.Rect;
import android.util.Size;

import impl.CameraInternal;

public class InputInfo
{
    public final Size size;
    public final Rect cropRect;
    public final CameraInternal camera;
    public final int rotationDegrees;
    public final boolean mirroring;

    public InputInfo(Size size, Rect cropRect, CameraInternal camera, int rotationDegrees, boolean mirroring) {
        this.size = size;
        this.cropRect = cropRect;
        this.camera = camera;
        this.rotationDegrees = rotationDegrees;
        this.mirroring = mirroring;
    }
}
