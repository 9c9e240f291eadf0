// Stand-in for the measurement library's feature flags: whether registration errors are classified, and the cap on the retry delay (s).
package analytics;

public class MeasurementFlags {
    public static final Flag CLASSIFY_TRIGGER_ERRORS = new Flag(Boolean.TRUE);
    public static final Flag MAX_TRIGGER_RETRY_DELAY = new Flag(64);

    public static final class Flag {
        public volatile Object value;

        public Flag(Object value) {
            this.value = value;
        }

        public Object get(Object appId) {
            return value;
        }
    }
}
