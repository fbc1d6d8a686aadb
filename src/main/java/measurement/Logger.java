/*
 * Holds one log channel that writes at error priority.
 */
package measurement;

import android.util.Log;

public class Logger
{
    public final LogChannel errorLog = new LogChannel(Log.ERROR);
}
