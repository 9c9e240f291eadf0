// Stand-in for the camera library's MutableOptionsBundle: a mutable option map (capture.MutableOptions is this type).
package cameraimpl;

import java.util.LinkedHashMap;
import java.util.Map;

public class MutableOptions implements ReadableConfig {
    private final Map<Object, Object> map = new LinkedHashMap<>();

    public Map<Object, Object> options() {
        return map;
    }

    public void insertOption(Object key, Object value) {
        map.put(key, value);
    }

    public void put(Object key, Object value) {
        map.put(key, value);
    }
}
