/*
 * Tests recorder callbacks built by MultiHolder from a Recorder, a Completer, an ErrorHandler and
 * a Recording. Audio that arrives before a video keyframe is held and written first once a
 * keyframe exists. Audio is dropped while stopping and refused when audio is disabled. Each passed
 * buffer is closed, even when writing fails, and only the first video encode error is kept.
 */
package app.state;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import concurrent.Completer;

import encoder.EncodeException;
import encoder.EncodedData;

import handlers.ErrorHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import video.Recorder;
import video.Recording;

@RunWith(RobolectricTestRunner.class)
public class RecorderCallbackTest
{
    private final Recorder recorder = new Recorder();
    private final Recording recording = new Recording();
    private final Completer completer = new Completer();
    private final MultiHolder callback = new MultiHolder(recorder, completer, new ErrorHandler(recorder), recording);

    private static EncodedData data(int value) {
        return new EncodedData(new byte[] {(byte) value});
    }

    @Test
    public void audioWaitsForKeyframeThenIsWrittenInOrder() {
        OutputConfig config = new OutputConfig();
        callback.setListener(config);
        assertSame(config, recorder.outputConfig);
        EncodedData first = data(1);
        callback.onAudioData(first);
        // The passed buffer is closed at once, yet its byte appears first in the output later, so
        // its data was kept before closing.
        assertNull(first.bytes);
        assertNull(recorder.muxer);
        // With a keyframe set, the next audio starts the muxer, which first flushes the held
        // audio, giving the bytes 1, 2, 3.
        recorder.videoKeyframe = data(9);
        callback.onAudioData(data(2));
        callback.onAudioData(data(3));
        assertArrayEquals(new byte[] {1, 2, 3}, recording.output.toByteArray());
        assertTrue(recorder.pendingAudio.isEmpty());
        // Stopping completes the completer passed at construction.
        callback.onStopped();
        assertTrue(completer.isDone());
    }

    @Test
    public void audioIsDroppedWhileStoppingAndRefusedWhenDisabled() {
        // While stopping, incoming audio is closed and discarded without being queued.
        recorder.stopping = true;
        EncodedData dropped = data(1);
        callback.onAudioData(dropped);
        assertNull(dropped.bytes);
        assertTrue(recorder.pendingAudio.isEmpty());
        // With audio state 3, onAudioData throws AssertionError but still closes the buffer.
        recorder.audioState = 3;
        EncodedData refused = data(2);
        assertThrows(AssertionError.class, () -> callback.onAudioData(refused));
        assertNull(refused.bytes);
    }

    @Test
    public void failedWriteClosesTheBufferAndRethrows() {
        recorder.muxer = recording.output;
        int[] closes = new int[1];
        // Null bytes make the write throw. Counting close calls shows it runs exactly once on that
        // failure path.
        EncodedData unreadable = new EncodedData(null) {
            @Override
            public void close() {
                closes[0]++;
            }
        };
        assertThrows(NullPointerException.class, () -> callback.onAudioData(unreadable));
        assertEquals(1, closes[0]);
    }

    @Test
    public void videoEventReachesErrorHandlerOnlyWithoutRecordingError() {
        EncodeException first = new EncodeException();
        // Only the first encode error is stored as the recording error; the second leaves it
        // unchanged.
        callback.onVideoEvent(first);
        callback.onVideoEvent(new EncodeException());
        assertSame(first, recorder.recordingError);
    }
}
