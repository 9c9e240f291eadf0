// Stand-in for the camera library's Config: options read by key, the default when a key is absent.
package cameraimpl;

import java.util.Map;

public interface ReadableConfig {
    Map<Object, Object> options();

    default Object retrieveOption(Object key, Object fallback) {
        return options().containsKey(key) ? options().get(key) : fallback;
    }

    default Object f(Object key, Object fallback) {
        return retrieveOption(key, fallback);
    }
}
