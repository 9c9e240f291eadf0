// Stand-in for the measurement library's feature flags: T0 classifies registration errors, w0 caps the retry delay (s).
package M3;

public class B_2 {
    public static final Flag T0 = new Flag(Boolean.TRUE);
    public static final Flag w0 = new Flag(64);

    public static final class Flag {
        public volatile Object value;

        public Flag(Object value) {
            this.value = value;
        }

        public Object a(Object appId) {
            return value;
        }
    }
}
