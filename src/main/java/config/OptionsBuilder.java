package config;

import android.hardware.camera2.CaptureRequest;
import android.util.Pair;

import java.util.HashMap;

import impl.OptionPriority;

public class OptionsBuilder
{
    /** Each capture request key to a pair of its value and priority. */
    public final HashMap options = new HashMap();

    public void setCaptureRequestOption(CaptureRequest.Key key, Object value, OptionPriority priority) {
        options.put(key, Pair.create(value, priority));
    }
}
