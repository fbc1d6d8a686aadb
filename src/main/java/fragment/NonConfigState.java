/*
 * Keeps retained fragments keyed by their who string; removing an absent fragment does nothing.
 */
package fragment;

import java.util.HashMap;

public class NonConfigState
{
    /** Retained fragments by who. */
    public final HashMap retainedFragments = new HashMap();

    public void removeRetainedFragment(Fragment fragment) {
        retainedFragments.remove(fragment.who);
    }
}
