/*
 * Static precondition helpers that throw IllegalStateException, IllegalArgumentException or
 * NullPointerException when a condition fails. Subclasses supply newBalancer.
 */
package util;

import transport.BalancerHelper;

/** Precondition checks; an instance is a balancer provider. */
public abstract class Checks
{
    public static void checkState(boolean state) {
        if (!state) {
            throw new IllegalStateException();
        }
    }

    public static void checkArgument(String message, boolean argument) {
        if (!argument) {
            throw new IllegalArgumentException(message);
        }
    }

    public static void checkNotNull(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }

    public static void checkNotEmpty(String value) {
        // Both null and "" fail with this message. A string of spaces passes, because only isEmpty
        // is tested.
        checkArgument("Given String is empty or null", value != null && !value.isEmpty());
    }

    public abstract Object newBalancer(BalancerHelper helper);
}
