/*
 * Recording state shared with its callbacks. Audio queued in pendingAudio before the muxer exists
 * is written in arrival order once startMuxer binds the muxer to a recording's output stream.
 */
package video;

import app.state.OutputConfig;

import encoder.EncodedData;

import java.io.ByteArrayOutputStream;
import java.util.ArrayDeque;

public class Recorder
{
    public OutputConfig outputConfig;
    public Throwable recordingError;
    /** 3 is audio disabled. */
    public int audioState;
    public ByteArrayOutputStream muxer;
    public boolean stopping;
    public final ArrayDeque pendingAudio = new ArrayDeque();
    public EncodedData videoKeyframe;

    public void startMuxer(Recording recording) {
        muxer = recording.output;
        // Draining in poll order keeps audio in arrival order, and each buffer is closed once its
        // bytes are in the stream.
        while (!pendingAudio.isEmpty()) {
            EncodedData data = (EncodedData) pendingAudio.poll();
            writeAudioData(data, recording);
            data.close();
        }
    }

    public void writeAudioData(EncodedData data, Recording recording) {
        // Appends the raw bytes with no framing. The muxer must be set first, or this throws
        // NullPointerException.
        muxer.writeBytes(data.bytes);
    }
}
