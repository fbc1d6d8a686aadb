package processing;

import android.util.Pair;

import camera.InputInfo;

public interface SurfaceProcessor
{
    void onInputSurface(InputInfo request);

    /** The output edge paired with its input info. */
    void onOutputSurface(Pair output);

    void release();
}
