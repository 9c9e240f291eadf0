package crashsettings;

import app.bridge.MultiCallback;
import crashreport.CrashController;
import org.json.JSONObject;
import tasks.PendingTask;
import tasks.SuccessContinuation;
import tasks.Tasks;

// Merged: the settings JSON parser, and kind 1, the continuation that sends cached reports once settings arrive.
public class SettingsParser implements SuccessContinuation {
    private final Object target;
    private final int kind;

    public SettingsParser(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    // Expiry: the cached expires_at when present, else now plus cache_duration seconds (default one hour).
    public Settings parseSettingsJson(JSONObject json) {
        // Without expires_at, cache_duration 60 gives now plus 60000 ms; expires_at is used as
        // given.
        long expiresAt = json.has("expires_at") ? json.optLong("expires_at")
                : System.currentTimeMillis() + json.optLong("cache_duration", 3600) * 1000L;
        return new Settings(expiresAt, json);
    }

    @Override
    public PendingTask then(Object settings) {
        // Null settings skip sending, but the returned task still completes with null.
        if (kind == 1 && settings != null) {
            CrashController controller = (CrashController) ((MultiCallback) target).owner;
            // Reports are sent before unsentReportsHandled completes, so waiters resume only
            // afterwards.
            controller.sendReports();
            controller.unsentReportsHandled.trySetResult(null);
        }
        return Tasks.forResult(null);
    }
}
