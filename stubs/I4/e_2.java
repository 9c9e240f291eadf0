// Stand-in for Crashlytics' settings controller: request, parser, cache, current settings and the settings task.
package I4;

import android.content.Context;
import android.util.Log;
import app.bridge.MultiHandler;
import crashfiles.FileStore;
import crashsettings.Settings;
import crashsettings.SettingsProvider;
import java.net.URL;
import java.util.concurrent.atomic.AtomicReference;
import org.json.JSONObject;
import tasks.PendingTask;

public class e_2 implements SettingsProvider {
    public final Context a;
    public final g_2 b;
    public final a5.c c_2 = new a5.c(null, 0);
    public final MultiHandler e;
    public final AtomicReference<Settings> h = new AtomicReference<>();
    public final AtomicReference<P3.i_2> i = new AtomicReference<>(new P3.i_2());
    // The settings server cannot be had: settings are read from this URL the caller sets (a file on this machine).
    public URL spi;

    public e_2(Context context, g_2 request, FileStore store) {
        a = context;
        b = request;
        e = new MultiHandler(store);
    }

    @Override
    public PendingTask getSettingsAsync() {
        return i.get().task;
    }

    public static void i(JSONObject json, String message) {
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) Log.d("FirebaseCrashlytics", message + json);
    }
}
