/*
 * Receives an encoder's lifecycle events, video errors and audio data, and an output listener.
 */
package encoder;

import app.state.OutputConfig;

public interface EncoderCallback
{
    void setListener(OutputConfig outputConfig);

    void onReset();

    void onDone();

    void onStopped();

    void onVideoEvent(EncodeException event);

    void onAudioData(EncodedData data);
}
