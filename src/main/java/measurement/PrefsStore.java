/*
 * Gives access to a private shared preferences file named measurement through the stored context.
 * Each call asks the context for that file again.
 */
package measurement;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsStore
{
    public final Context context;
    public final MeasurementService service;

    public PrefsStore(Context context, MeasurementService service) {
        this.context = context;
        this.service = service;
    }

    public SharedPreferences preferences() {
        return context.getSharedPreferences("measurement", Context.MODE_PRIVATE);
    }
}
