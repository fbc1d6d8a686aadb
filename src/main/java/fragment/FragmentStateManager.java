/*
 * Wraps a single Fragment, kept in a final field.
 */
package fragment;

public class FragmentStateManager
{
    public final Fragment fragment;

    public FragmentStateManager(Fragment fragment) {
        this.fragment = fragment;
    }
}
