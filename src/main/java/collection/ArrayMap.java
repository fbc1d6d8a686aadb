package collection;

import java.util.AbstractMap;
import java.util.Set;

/** A map that hands on to android.util.ArrayMap, which is final. */
public class ArrayMap extends AbstractMap
{
    public final android.util.ArrayMap map = new android.util.ArrayMap();

    @Override
    public Set entrySet() {
        return map.entrySet();
    }

    @Override
    public Object put(Object key, Object value) {
        return map.put(key, value);
    }
}
