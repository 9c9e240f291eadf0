// Stand-in for the measurement library's logger: verbose, warning and error levels under one tag.
package analytics;

import android.util.Log;

public class AnalyticsLogger {
    public final Level verbose = new Level(Log.VERBOSE), warn = new Level(Log.WARN), error = new Level(Log.ERROR);

    public String getTag() {
        return "FA";
    }

    public final class Level {
        final int priority;

        Level(int priority) {
            this.priority = priority;
        }

        public void log(String message) {
            Log.println(priority, getTag(), message);
        }

        public void logValue(Object value, String message) {
            log(message + ": " + value);
        }

        public void logValues(Object first, Object second, String message) {
            log(message + ": " + first + ", " + second);
        }

        public void logValues(String message, Object first, Object second, Object third) {
            log(message + ": " + first + ", " + second + ", " + third);
        }
    }
}
