/*
 * Writes messages to the Android log under the tag Measurement at a fixed priority; logWithValue
 * appends the value after a colon.
 */
package measurement;

import android.util.Log;

public class LogChannel
{
    public final int priority;

    public LogChannel(int priority) {
        this.priority = priority;
    }

    public void log(String message) {
        Log.println(priority, "Measurement", message);
    }

    public void logWithValue(Object value, String message) {
        log(message + ": " + value);
    }
}
