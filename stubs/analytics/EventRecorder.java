// Stand-in for the measurement library's event recorder: keeps logged events and user properties to read back.
package analytics;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EventRecorder {
    public final List<Event> events = new ArrayList<>();
    public final Map<String, Object> userProperties = new HashMap<>();

    public void setUserProperty(long timestampMillis, Object value, String origin, String name) {
        userProperties.put(name, value);
    }

    /**
     * Only appends to the in-memory list; the measurement library would store the event for upload
     * rather than keep it readable here.
     */
    public void logEvent(long timestampMillis, Bundle params, String origin, String name) {
        events.add(new Event(timestampMillis, params, origin, name));
    }

    public static final class Event {
        public final long time;
        public final Bundle params;
        public final String origin, name;

        Event(long time, Bundle params, String origin, String name) {
            this.time = time;
            this.params = params;
            this.origin = origin;
            this.name = name;
        }
    }
}
