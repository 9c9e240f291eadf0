// Stand-in for the camera library's Logger (shrunk name): a is debug, j is warning.
package I3;

import android.util.Log;

public class E_2 {
    public static void a(String tag, String message) {
        Log.d(tag, message);
    }

    public static void j(String tag, String message, Throwable t) {
        Log.w(tag, message, t);
    }
}
