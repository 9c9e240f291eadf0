// Stand-in for the camera library's Logger.
package logging;

import android.util.Log;

public class CameraLog {
    /**
     * Always logs, unlike Logger's level check.
     */
    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void error(String tag, String message, Throwable t) {
        Log.e(tag, message, t);
    }

    public static void warn(String tag, String message, Throwable t) {
        Log.w(tag, message, t);
    }
}
