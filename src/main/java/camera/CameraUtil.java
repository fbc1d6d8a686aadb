/*
 * Static helpers for debug logging and the main thread. One asserts that the caller is on the main
 * thread; the other runs a task there, at once when already on it or by posting it to a
 * main-looper Handler.
 */
package camera;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import util.Checks;

public class CameraUtil
{
    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void checkMainThread() {
        Checks.checkState(Looper.getMainLooper().isCurrentThread());
    }

    public static void runOnMainThread(Runnable runnable) {
        if (Looper.getMainLooper().isCurrentThread()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
