// Stand-in for Crashlytics' thread check before a blocking wait; it only logs, never throws.
package validation;

import android.os.Looper;
import android.util.Log;

public final class ThreadChecks {
    public static void checkThread() {
        if (Looper.getMainLooper().isCurrentThread()) Log.d("FirebaseCrashlytics", "Blocking the main thread to handle a crash.");
    }
}
