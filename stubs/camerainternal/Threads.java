// Stand-in for the camera library's thread check: checkMainThread insists on the main thread.
package camerainternal;

import android.os.Looper;

public class Threads {
    public static void checkMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) throw new IllegalStateException("Not in application's main thread");
    }
}
