/*
 * Callable that reads the settings JSON from the controller's source stream. It reads only for
 * kind 1 and only when a source is set. Any failure is logged and turned into null.
 */
package crashsettings;

import app.bridge.MultiCallback;
import android.util.Log;
import crashreport.IoUtils;
import java.io.InputStream;
import java.util.concurrent.Callable;
import org.json.JSONObject;

// Kind-numbered callable; kind 1 fetches the settings JSON from the settings controller's source, or null.
public class SettingsFetch implements Callable<JSONObject> {
    private final Object target;
    private final int kind;

    public SettingsFetch(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public JSONObject call() {
        // The owner is cast before the kind check, so for every kind the target must be a
        // MultiCallback whose owner is a SettingsController.
        SettingsController settings = (SettingsController) ((MultiCallback) target).owner;
        if (kind != 1 || settings.spi == null) return null;
        // try-with-resources closes the stream on both success and failure.
        try (InputStream in = settings.spi.openStream()) {
            return new JSONObject(IoUtils.readFully(in));
        } catch (Exception e) {
            Log.e("FirebaseCrashlytics", "Settings request failed.", e);
            return null;
        }
    }
}
