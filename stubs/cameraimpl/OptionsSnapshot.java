// Stand-in for the camera library's OptionsBundle: a read-only copy of a config's options.
package cameraimpl;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class OptionsSnapshot implements ReadableConfig {
    private final Map<Object, Object> map;

    protected OptionsSnapshot(ReadableConfig config) {
        map = Collections.unmodifiableMap(new LinkedHashMap<>(config.options()));
    }

    public Map<Object, Object> options() {
        return map;
    }

    public static OptionsSnapshot from(ReadableConfig config) {
        return new OptionsSnapshot(config);
    }
}
