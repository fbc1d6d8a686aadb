/*
 * Tests the fragment store of a new FragmentManager. It covers the ordered list of added
 * fragments, and the active entries keyed by the fragment's who, which keep a null placeholder
 * after removal. It also covers deep lookup through child managers and the saved-state map that
 * returns previous values.
 */
package app.state;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import fragment.Fragment;
import fragment.FragmentManager;
import fragment.FragmentStateManager;
import fragment.NonConfigState;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FragmentStoreTest
{
    private final MultiHolder store = new FragmentManager().store;

    @Test
    public void addedFragmentsKeepOrderAndRefuseASecondAdd() {
        // Before any add, the store returns the shared Collections.emptyList instance itself, not
        // a new list.
        assertSame(Collections.emptyList(), store.getAddedFragments());
        Fragment a = new Fragment();
        Fragment b = new Fragment();
        store.addFragment(a);
        store.addFragment(b);
        assertTrue(a.added);
        assertEquals(Arrays.asList(a, b), store.getAddedFragments());
        // A second add of the same fragment throws, and the message includes the fragment's
        // toString.
        IllegalStateException e = assertThrows(IllegalStateException.class, () -> store.addFragment(a));
        assertEquals("Fragment already added: " + a, e.getMessage());
    }

    @Test
    public void removalLeavesPlaceholderUntilNullsAreRemoved() {
        Fragment fragment = new Fragment();
        // The fragment is retained and put in the non-config state from the fourth slot, so the
        // test can see removal drop it from there.
        fragment.retainInstance = true;
        NonConfigState state = (NonConfigState) store.fourth;
        state.retainedFragments.put(fragment.who, fragment);
        FragmentStateManager first = new FragmentStateManager(fragment);
        FragmentStateManager second = new FragmentStateManager(fragment);
        // Both managers hold the same fragment and so share its who key. Only the first stays
        // active, so the second add does not replace it.
        store.addActive(first);
        store.addActive(second);
        assertEquals(Arrays.asList(first), store.getActiveFragments());
        // Removing the manager that was never stored leaves the fragment findable, yet it still
        // clears the retained map.
        store.removeActive(second);
        assertSame(fragment, store.findActiveFragment(fragment.who));
        assertTrue(state.retainedFragments.isEmpty());
        // Removing the stored manager leaves a null placeholder under the key. Lookup finds
        // nothing, getFragmentsOrNulls returns a single null, and getActiveFragments skips it.
        store.removeActive(first);
        assertNull(store.findActiveFragment(fragment.who));
        assertEquals(Arrays.asList((Object) null), store.getFragmentsOrNulls());
        assertTrue(store.getActiveFragments().isEmpty());
        // The placeholder goes away only when null entries are removed explicitly.
        store.removeNullEntries();
        assertTrue(store.getFragmentsOrNulls().isEmpty());
    }

    @Test
    public void findFragmentDeepSearchesChildManagers() {
        Fragment parent = new Fragment();
        Fragment child = new Fragment();
        store.addActive(new FragmentStateManager(parent));
        // The child is active only in the parent's own child manager, so finding it from the top
        // store needs the deep search.
        parent.childManager.store.addActive(new FragmentStateManager(child));
        assertSame(parent, store.findFragmentDeep(parent.who));
        assertSame(child, store.findFragmentDeep(child.who));
        assertNull(store.findFragmentDeep("none"));
    }

    @Test
    public void putSavedStateReturnsPreviousAndRemovesOnNull() {
        Bundle a = new Bundle();
        Bundle b = new Bundle();
        // Each put returns the bundle it replaced. Putting null removes the entry, so a second
        // null put finds nothing and returns null.
        assertNull(store.putSavedState("k", a));
        assertSame(a, store.putSavedState("k", b));
        assertSame(b, store.putSavedState("k", null));
        assertNull(store.putSavedState("k", null));
    }
}
