/*
 * An AtomicInteger whose only addition is a constructor taking the start value.
 */
package atomic;

import java.util.concurrent.atomic.AtomicInteger;

public class AtomicCounter extends AtomicInteger
{
    public AtomicCounter(int value) {
        super(value);
    }
}
