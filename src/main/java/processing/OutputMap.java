package processing;

import java.util.LinkedHashMap;
import java.util.Map;

/** Output edges by their OutConfig. */
public class OutputMap extends LinkedHashMap
{
    public OutputMap(Map outputs) {
        if (outputs != null) {
            putAll(outputs);
        }
    }
}
