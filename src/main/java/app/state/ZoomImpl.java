/*
 * Contract for a zoom control: it reports its range, takes a ratio with a Completer, writes crop
 * options, and follows capture results and camera close.
 */
package app.state;

import android.graphics.Rect;
import android.hardware.camera2.TotalCaptureResult;

import concurrent.Completer;

import config.OptionsBuilder;

public interface ZoomImpl
{
    float getMinZoom();

    float getMaxZoom();

    Rect getActiveArraySize();

    void setZoomRatio(float zoomRatio, Completer completer);

    void applyCropRegion(OptionsBuilder builder);

    void onCaptureCompleted(TotalCaptureResult result);

    void onCameraClosed();
}
