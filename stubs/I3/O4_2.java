// Stand-in for the camera library's thread check: b() insists on the main thread.
package I3;

import android.os.Looper;

public class O4_2 {
    public static void b() {
        if (Looper.myLooper() != Looper.getMainLooper()) throw new IllegalStateException("Not in application's main thread");
    }
}
