/*
 * Holds the fixed geometry of one stream, copies it into requests and outputs, and keeps listeners
 * it runs on invalidation along with a closed flag. createSurfaceRequest builds an InputInfo from
 * the edge's resolution, crop, rotation and mirroring. createSurfaceOutput returns a result that
 * is already complete with the edge and that info, so any listener added afterwards is scheduled
 * at once on its executor.
 */
package processing;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.util.Pair;

import camera.InputInfo;

import futures.PendingResult;

import impl.CameraInternal;
import impl.StreamSpec;

import java.util.ArrayList;

/** An edge between nodes. No real surface exists: requests and outputs are plain objects. */
public class SurfaceEdge
{
    public final int targets;
    public final int format;
    public final StreamSpec streamSpec;
    public final Matrix sensorToBufferTransform;
    public final boolean hasCameraTransform;
    public final Rect cropRect;
    public final int rotationDegrees;
    public final int targetRotation;
    public final boolean mirroring;
    /**
     * Run in registration order on each invalidate. Nothing here removes them, so invalidating
     * twice runs them twice.
     */
    public final ArrayList invalidatedListeners = new ArrayList();
    public boolean closed;

    public SurfaceEdge(int targets, int format, StreamSpec streamSpec, Matrix sensorToBufferTransform, boolean hasCameraTransform, Rect cropRect, int rotationDegrees, int targetRotation, boolean mirroring) {
        this.targets = targets;
        this.format = format;
        this.streamSpec = streamSpec;
        this.sensorToBufferTransform = sensorToBufferTransform;
        this.hasCameraTransform = hasCameraTransform;
        this.cropRect = cropRect;
        this.rotationDegrees = rotationDegrees;
        this.targetRotation = targetRotation;
        this.mirroring = mirroring;
    }

    public void addOnInvalidatedListener(Runnable listener) {
        invalidatedListeners.add(listener);
    }

    public InputInfo createSurfaceRequest(CameraInternal camera, boolean isPrimary) {
        // isPrimary does not affect the result; the camera is only passed into the InputInfo.
        return new InputInfo(streamSpec.resolution, cropRect, camera, rotationDegrees, mirroring);
    }

    public PendingResult createSurfaceOutput(int format, InputInfo inputInfo, Object sensorTransform) {
        PendingResult result = new PendingResult();
        // The format and sensorTransform arguments are not recorded in the output.
        result.set(Pair.create(this, inputInfo));
        return result;
    }

    public void invalidate() {
        for (Object listener : invalidatedListeners) {
            ((Runnable) listener).run();
        }
    }

    public void close() {
        // Closing only sets the flag; listeners stay registered and invalidate still runs them.
        closed = true;
    }
}
