/*
 * Tests a surface processor node built by MultiHolder from a camera and a processor that records
 * every input and output surface request and notes release. From a 1920x1080 input edge cropped to
 * 960x540, it checks the crop, size, rotation, mirroring and transform of built outputs. It also
 * checks the rule that the output crop must contain the input crop and match its aspect ratio,
 * that requests repeat after invalidation, and that building from a background thread throws.
 */
package app.state;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Pair;
import android.util.Size;

import camera.InputInfo;

import impl.CameraInternal;
import impl.StreamSpec;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.CompletableFuture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import output.OutConfig;

import processing.OutputMap;
import processing.ProcessorInput;
import processing.SurfaceEdge;
import processing.SurfaceProcessor;

@RunWith(RobolectricTestRunner.class)
public class SurfaceProcessorNodeTest
{
    private final ArrayList surfaces = new ArrayList();
    private boolean released;
    private final CameraInternal camera = new CameraInternal() {
    };
    /**
     * Both surface callbacks append to surfaces, so requests can be checked in arrival order;
     * release sets released.
     */
    private final MultiHolder node = new MultiHolder(camera, new SurfaceProcessor() {
        @Override
        public void onInputSurface(InputInfo request) {
            surfaces.add(request);
        }

        @Override
        public void onOutputSurface(Pair output) {
            surfaces.add(output);
        }

        @Override
        public void release() {
            released = true;
        }
    });
    /**
     * Input edge with a 1920x1080 stream and a 960x540 crop at the origin; the other arguments are
     * passed as given.
     */
    private final SurfaceEdge input = new SurfaceEdge(1, 34, new StreamSpec(new Size(1920, 1080)), new Matrix(), true, new Rect(0, 0, 960, 540), 90, -1, false);

    /**
     * Builds outputs for one config from the shared input edge and returns the map from each
     * config to its output edge.
     */
    private OutputMap build(OutConfig config) {
        return node.buildOutputs(new ProcessorInput(input, Arrays.asList(config)));
    }

    @Test
    public void outputsMapCropRotationAndMirroringAndFollowInvalidation() {
        OutConfig config = new OutConfig(2, 35, new Rect(0, 0, 1920, 1080), new Size(720, 1280), 90, true, true);
        SurfaceEdge output = (SurfaceEdge) build(config).get(config);
        // The 960x540 input crop is half the 1920x1080 config crop in each dimension. Turned a
        // quarter and scaled into 720x1280, it becomes 360x640.
        assertEquals(new Rect(0, 0, 360, 640), output.cropRect);
        assertEquals(new Size(720, 1280), output.streamSpec.resolution);
        assertEquals(0, output.rotationDegrees);
        assertTrue(output.mirroring);
        RectF mapped = new RectF(config.cropRect);
        // Mapping the config crop through the output's sensor-to-buffer transform fills the whole
        // 720x1280 buffer; rounding absorbs float error.
        output.sensorToBufferTransform.mapRect(mapped);
        Rect rounded = new Rect();
        mapped.round(rounded);
        assertEquals(new Rect(0, 0, 720, 1280), rounded);
        // The first request is the input, carrying the node's camera. The second pairs the output
        // edge with an input info for that same camera.
        assertSame(camera, ((InputInfo) surfaces.get(0)).camera);
        Pair submitted = (Pair) surfaces.get(1);
        assertSame(output, submitted.first);
        assertSame(camera, ((InputInfo) submitted.second).camera);
        // Invalidating the output and then the input together add two more requests, bringing the
        // total to four.
        output.invalidate();
        input.invalidate();
        assertEquals(4, surfaces.size());
        // Releasing the node releases the processor and closes the output edge.
        node.releaseResources();
        assertTrue(released && output.closed);
    }

    @Test
    public void cropMustContainInputAndKeepAspectRatio() {
        OutConfig smaller = new OutConfig(2, 35, new Rect(0, 0, 480, 270), new Size(480, 270), 0, false, true);
        // A config crop smaller than the input crop is refused, with a message naming both
        // rectangles.
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class, () -> build(smaller));
        assertEquals("Output crop rect " + smaller.cropRect + " must contain input crop rect " + input.cropRect, e.getMessage());
        // Same crop and 720x1280 size as the first test, but with 0 in place of 90 and false for
        // both flags. Building throws IllegalStateException, in line with the aspect-ratio rule:
        // 1920*1280 = 2457600 differs from 1080*720 = 777600.
        assertThrows(IllegalStateException.class, () -> build(new OutConfig(2, 35, new Rect(0, 0, 1920, 1080), new Size(720, 1280), 0, false, false)));
        OutConfig whole = new OutConfig(2, 35, new Rect(0, 0, 1920, 1080), new Size(1280, 720), 0, false, false);
        // This config uses a 1280x720 size with 0 and false for both flags. Its crop comes out as
        // the whole 1280x720 buffer rather than a scaled part of it.
        assertEquals(new Rect(0, 0, 1280, 720), ((SurfaceEdge) build(whole).get(whole)).cropRect);
    }

    @Test
    public void buildOutputsOffTheMainThreadThrows() throws Exception {
        OutConfig config = new OutConfig(2, 35, new Rect(0, 0, 1920, 1080), new Size(1280, 720), 0, false, false);
        // supplyAsync runs the build on a common-pool thread, where it throws. assertThrows
        // returns that exception as the future's value, so get yields it.
        CompletableFuture thrown = CompletableFuture.supplyAsync(() -> assertThrows(IllegalStateException.class, () -> build(config)));
        assertTrue(thrown.get() instanceof IllegalStateException);
    }
}
