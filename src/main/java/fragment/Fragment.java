/*
 * Fragment state: a random UUID identifier, two flags and its own child manager.
 */
package fragment;

import java.util.UUID;

public class Fragment
{
    public String who = UUID.randomUUID().toString();
    public boolean added;
    public boolean retainInstance;
    public FragmentManager childManager = new FragmentManager();
}
