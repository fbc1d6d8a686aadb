package coroutines;

import java.util.Map;

public interface Scope
{
    /** Context elements by key. */
    Map getContext();
}
