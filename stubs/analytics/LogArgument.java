// Stand-in for the measurement library's log-argument wrapper.
package analytics;

public class LogArgument {
    public static Object of(String value) {
        return value;
    }
}
