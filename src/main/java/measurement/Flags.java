/*
 * Flag switches held as a set of names; isEnabled ignores the app id and only tests membership.
 */
package measurement;

import java.util.HashSet;

public class Flags
{
    public static final String ARRAY_VALUES = "array_values";

    /** The flags that are on. */
    public final HashSet enabled = new HashSet();

    public boolean isEnabled(String appId, String flag) {
        return enabled.contains(flag);
    }
}
