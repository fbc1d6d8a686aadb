/*
 * Robolectric tests that save a Bundle to SharedPreferences through a MultiHolder built from a
 * PrefsStore and a key, then load it back. They check which value types survive, that arrays need
 * the ARRAY_VALUES flag, that unsupported types and bad entries are skipped with a log line under
 * the Measurement tag, and that unreadable JSON loads as an empty bundle.
 */
package app.state;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.os.Bundle;

import measurement.Flags;
import measurement.MeasurementService;
import measurement.PrefsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class BundlePersistenceTest
{
    private final Flags flags = new Flags();
    private final PrefsStore store = new PrefsStore(RuntimeEnvironment.getApplication(), new MeasurementService(flags));
    /**
     * Same preferences the store writes to, so tests can read, edit or plant the stored JSON
     * directly.
     */
    private final SharedPreferences preferences = store.preferences();

    /**
     * True if any log line under the Measurement tag so far has exactly this message.
     */
    private static boolean logged(String message) {
        return ShadowLog.getLogsForTag("Measurement").stream().anyMatch(log -> log.msg.equals(message));
    }

    @Test
    public void savedBundleLoadsThroughANewHolder() {
        // Without this flag the int and long arrays would be refused, as arraysNeedTheFlag shows.
        flags.enabled.add(Flags.ARRAY_VALUES);
        Bundle bundle = new Bundle();
        bundle.putString("s", "text");
        bundle.putLong("l", 7L);
        bundle.putDouble("d", 1.5);
        bundle.putIntArray("ia", new int[] {1, 2});
        bundle.putLongArray("la", new long[] {3L});
        bundle.putString("null", null);
        bundle.putBoolean("b", true);
        new MultiHolder(store, "key").saveBundle(bundle);
        assertTrue(logged("Cannot serialize bundle value to SharedPreferences. Type: class java.lang.Boolean"));
        MultiHolder holder = new MultiHolder(store, "key");
        Bundle loaded = holder.loadBundle();
        // Seven values were put. The Boolean and the null string do not come back, leaving five:
        // s, l, d, ia and la.
        assertEquals(5, loaded.size());
        assertEquals("text", loaded.getString("s"));
        assertEquals(7L, loaded.getLong("l"));
        assertEquals(1.5, loaded.getDouble("d"), 0);
        assertArrayEquals(new int[] {1, 2}, loaded.getIntArray("ia"));
        assertArrayEquals(new long[] {3L}, loaded.getLongArray("la"));
        // Adding x to the returned bundle and removing the stored key still leave the next load at
        // five entries. So the holder serves a kept bundle rather than rereading preferences, and
        // each load returns a separate bundle.
        loaded.putString("x", "y");
        preferences.edit().remove("key").commit();
        assertEquals(5, holder.loadBundle().size());
        // Saving null removes the key from preferences and empties what the holder returns.
        holder.saveBundle(null);
        assertFalse(preferences.contains("key"));
        assertTrue(holder.loadBundle().isEmpty());
        // An empty key is refused at construction.
        assertThrows(IllegalArgumentException.class, () -> new MultiHolder(store, ""));
    }

    @Test
    public void arraysNeedTheFlag() {
        Bundle bundle = new Bundle();
        bundle.putIntArray("ia", new int[] {1});
        new MultiHolder(store, "key").saveBundle(bundle);
        assertTrue(logged("Cannot serialize bundle value to SharedPreferences. Type: class [I"));
        // Plants a long-array entry directly as JSON. With the flag off, loading skips it and
        // gives an empty bundle.
        preferences.edit().putString("key", "[{\"n\":\"la\",\"t\":\"la\",\"v\":\"[1]\"}]").commit();
        assertTrue(new MultiHolder(store, "key").loadBundle().isEmpty());
    }

    @Test
    public void malformedEntriesAreDroppedAndUnreadableJsonGivesTheDefault() {
        // Plants three entries. The first has a value the loader cannot read, the second is a
        // valid string, and the third has the unknown type z. Only b survives, and each failure
        // has its own log message.
        preferences.edit().putString("key", "[{\"n\":\"a\",\"t\":\"l\",\"v\":\"x\"},{\"n\":\"b\",\"t\":\"s\",\"v\":\"ok\"},{\"n\":\"c\",\"t\":\"z\",\"v\":\"1\"}]").commit();
        Bundle loaded = new MultiHolder(store, "key").loadBundle();
        assertEquals(1, loaded.size());
        assertEquals("ok", loaded.getString("b"));
        assertTrue(logged("Error reading value from SharedPreferences. Value dropped"));
        assertTrue(logged("Unrecognized persisted bundle type. Type: z"));
        // A lone { cannot be parsed, so the whole load fails and returns an empty bundle rather
        // than partial values.
        preferences.edit().putString("key", "{").commit();
        assertTrue(new MultiHolder(store, "key").loadBundle().isEmpty());
        assertTrue(logged("Error loading bundle from SharedPreferences. Values will be lost"));
    }
}
