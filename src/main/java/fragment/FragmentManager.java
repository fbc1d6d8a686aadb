/*
 * Builds a MultiHolder with argument 4 and puts a new NonConfigState in its fourth field. It also
 * checks whether the FragmentManager tag is loggable at a given level.
 */
package fragment;

import android.util.Log;

import app.state.MultiHolder;

public class FragmentManager
{
    public final MultiHolder store = new MultiHolder(4);

    public FragmentManager() {
        store.fourth = new NonConfigState();
    }

    public static boolean isLoggingEnabled(int level) {
        return Log.isLoggable("FragmentManager", level);
    }
}
