// Stand-in for the camera library's Logger (I3.E_2 is this type; a is debug, j is warning).
package logging;

import android.util.Log;

public class CameraLog {
    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void error(String tag, String message, Throwable t) {
        Log.e(tag, message, t);
    }

    public static void a(String tag, String message) {
        Log.d(tag, message);
    }

    public static void j(String tag, String message, Throwable t) {
        Log.w(tag, message, t);
    }
}
