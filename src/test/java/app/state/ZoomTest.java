/*
 * Checks a MultiHolder zoom control built from camera characteristics. It reports the zoom range
 * and active array and turns a zoom ratio into a centred crop region, which it writes into request
 * options. It completes the ratio's completer once a capture result's request carries that crop. A
 * newer ratio cancels the pending completer, and closing the camera fails it and resets the crop
 * to the full active array.
 */
package app.state;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.impl.CameraMetadataNative;
import android.util.Pair;

import camera.OperationCanceledException;

import compat.CharacteristicsCompat;

import concurrent.Completer;

import config.OptionsBuilder;

import impl.OptionPriority;

import java.util.Collections;
import java.util.concurrent.ExecutionException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowTotalCaptureResult;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ZoomTest
{
    /**
     * A 4000x3000 active array makes the crop arithmetic easy to trace.
     */
    private static final Rect ACTIVE = new Rect(0, 0, 4000, 3000);

    /**
     * Uses Robolectric's camera characteristics to set the active array and the max digital zoom,
     * which may be null.
     */
    private static MultiHolder zoom(Float maxZoom) {
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(characteristics).set(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE, ACTIVE);
        shadowOf(characteristics).set(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM, maxZoom);
        return new MultiHolder(new CharacteristicsCompat(characteristics));
    }

    /**
     * Builds a capture result whose request carries cropRegion; the request is set into the
     * result's mRequest field by reflection.
     */
    private static TotalCaptureResult result(Rect cropRegion) {
        CaptureRequest.Builder builder = new CaptureRequest.Builder(new CameraMetadataNative(), false, -1, "0", Collections.emptySet());
        builder.set(CaptureRequest.SCALER_CROP_REGION, cropRegion);
        TotalCaptureResult result = ShadowTotalCaptureResult.newTotalCaptureResult();
        ReflectionHelpers.setField(result, "mRequest", builder.build());
        return result;
    }

    private static Throwable failure(Completer completer) {
        // get wraps a failure in ExecutionException, so the cause carries the actual failure.
        return assertThrows(ExecutionException.class, completer::get).getCause();
    }

    @Test
    public void zoomSetsCropRegionAndCompletesOnMatchingResult() {
        MultiHolder zoom = zoom(8f);
        assertEquals(1f, zoom.getMinZoom(), 0);
        assertEquals(8f, zoom.getMaxZoom(), 0);
        assertEquals(ACTIVE, zoom.getActiveArraySize());
        OptionsBuilder options = new OptionsBuilder();
        zoom.applyCropRegion(options);
        // Before any ratio is set, applying adds no options.
        assertTrue(options.options.isEmpty());

        Completer completer = new Completer();
        zoom.setZoomRatio(2f, completer);
        // Ratio 2 on 4000x3000 gives a 2000x1500 crop, centred at left (4000-2000)/2=1000, top
        // (3000-1500)/2=750, right 3000, bottom 2250.
        Rect crop = new Rect(1000, 750, 3000, 2250);
        assertEquals(crop, zoom.getActiveArraySize());
        zoom.applyCropRegion(options);
        // The crop region is written with REQUIRED priority.
        assertEquals(Pair.create(crop, OptionPriority.REQUIRED), options.options.get(CaptureRequest.SCALER_CROP_REGION));
        zoom.onCaptureCompleted(result(ACTIVE));
        // A result still showing the full array does not match the requested crop, so the
        // completer stays pending.
        assertFalse(completer.isDone());
        zoom.onCaptureCompleted(result(crop));
        // The result carrying the new crop completes the completer normally.
        assertTrue(completer.isDone() && !completer.isCompletedExceptionally());
    }

    @Test
    public void maxZoomIsOneWhenMissingOrBelowOne() {
        // A missing max zoom, or one below 1 such as 0.5, is reported as 1.
        assertEquals(1f, zoom(null).getMaxZoom(), 0);
        assertEquals(1f, zoom(0.5f).getMaxZoom(), 0);
    }

    @Test
    public void newerRatioAndClosedCameraFailThePendingCompleter() {
        MultiHolder zoom = zoom(8f);
        Completer first = new Completer();
        Completer second = new Completer();
        zoom.setZoomRatio(2f, first);
        zoom.setZoomRatio(4f, second);
        // Setting a new ratio fails the still-pending one with OperationCanceledException.
        assertTrue(failure(first) instanceof OperationCanceledException);
        zoom.onCameraClosed();
        assertEquals("Camera is not active.", failure(second).getMessage());
        assertEquals(ACTIVE, zoom.getActiveArraySize());
        // Closing the camera fails the pending completer with "Camera is not active.", resets the
        // crop to the full active array and clears third.
        assertNull(zoom.third);
    }
}
