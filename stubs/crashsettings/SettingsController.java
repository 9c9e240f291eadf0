// Stand-in for Crashlytics' settings controller: request, parser, cache, current settings and the settings task.
package crashsettings;

import android.content.Context;
import android.util.Log;
import app.bridge.MultiHandler;
import crashfiles.FileStore;
import java.net.URL;
import java.util.concurrent.atomic.AtomicReference;
import org.json.JSONObject;
import tasks.CompletionSource;
import tasks.PendingTask;

public class SettingsController implements SettingsProvider {
    public final Context context;
    public final SettingsRequest request;
    public final SettingsParser parser = new SettingsParser(null, 0);
    public final MultiHandler cache;
    public final AtomicReference<Settings> settings = new AtomicReference<>();
    public final AtomicReference<CompletionSource> settingsTask = new AtomicReference<>(new CompletionSource());
    // The settings server cannot be had: settings are read from this URL the caller sets (a file on this machine).
    public URL spi;

    public SettingsController(Context context, SettingsRequest request, FileStore store) {
        this.context = context;
        this.request = request;
        cache = new MultiHandler(store);
    }

    @Override
    public PendingTask getSettingsAsync() {
        return settingsTask.get().task;
    }

    public static void logSettings(JSONObject json, String message) {
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) Log.d("FirebaseCrashlytics", message + json);
    }
}
