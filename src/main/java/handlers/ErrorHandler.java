/*
 * Consumer that stores each error it receives on the recorder, cast to Throwable, replacing any
 * earlier error.
 */
package handlers;

import function.Consumer;

import video.Recorder;

public class ErrorHandler implements Consumer
{
    public final Recorder recorder;

    public ErrorHandler(Recorder recorder) {
        this.recorder = recorder;
    }

    @Override
    public void accept(Object error) {
        recorder.recordingError = (Throwable) error;
    }
}
