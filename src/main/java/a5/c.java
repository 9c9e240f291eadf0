package a5;

import M3.E0_2;
import crashreport.CrashController;
import crashsettings.Settings;
import org.json.JSONObject;
import tasks.PendingTask;

// Merged: the settings JSON parser (H), and kind 1, the continuation that sends cached reports once settings arrive.
public class c implements P3.g_2 {
    private final Object target;
    private final int kind;

    public c(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    // Expiry: the cached expires_at when present, else now plus cache_duration seconds (default one hour).
    public Settings H(JSONObject json) {
        long expiresAt = json.has("expires_at") ? json.optLong("expires_at")
                : System.currentTimeMillis() + json.optLong("cache_duration", 3600) * 1000L;
        return new Settings(expiresAt, json);
    }

    @Override
    public PendingTask q(Object settings) {
        if (kind == 1 && settings != null) {
            CrashController controller = (CrashController) ((E0_2) target).Z;
            controller.sendReports();
            controller.q.b(null);
        }
        return H3.K5_2.d(null);
    }
}
