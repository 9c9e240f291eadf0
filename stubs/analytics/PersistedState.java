// Stand-in for the measurement library's persisted state: typed values kept in the app's preferences.
package analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.SparseArray;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PersistedState {
    public final SharedPreferences prefs;
    public final BoolPref newSessionPending, measurementEnabled;
    public final LongPref lastActivity, sessionId, sessionTimeout;
    public final StringPref referrer;
    public final BundlePref uriRegistrations;

    public PersistedState(Context context) {
        prefs = context.getSharedPreferences("com.google.android.gms.measurement.prefs", Context.MODE_PRIVATE);
        newSessionPending = new BoolPref("session_pending", false);
        measurementEnabled = new BoolPref("measurement_enabled", true);
        lastActivity = new LongPref("last_activity", 0);
        sessionId = new LongPref("session_id", 0);
        sessionTimeout = new LongPref("session_timeout", 1800000);
        referrer = new StringPref("referrer");
        uriRegistrations = new BundlePref("uri_registrations");
    }

    public boolean hasSessionExpired(long nowMillis) {
        return nowMillis - lastActivity.get() > sessionTimeout.get();
    }

    // The stored trigger-URI sources, each with its last registration time.
    public SparseArray<Long> getUriRegistrations() {
        JSONObject stored = uriRegistrations.get();
        JSONArray keys = stored.optJSONArray("uriSources"), values = stored.optJSONArray("uriTimestamps");
        SparseArray<Long> out = new SparseArray<>();
        for (int i = 0; keys != null && values != null && i < Math.min(keys.length(), values.length()); i++) {
            out.put(keys.optInt(i), values.optLong(i));
        }
        return out;
    }

    public final class BoolPref {
        final String key;
        final boolean def;

        BoolPref(String key, boolean def) {
            this.key = key;
            this.def = def;
        }

        public boolean get() {
            return prefs.getBoolean(key, def);
        }

        public void set(boolean value) {
            prefs.edit().putBoolean(key, value).apply();
        }
    }

    public final class LongPref {
        final String key;
        final long def;

        LongPref(String key, long def) {
            this.key = key;
            this.def = def;
        }

        public long get() {
            return prefs.getLong(key, def);
        }

        public void set(long value) {
            prefs.edit().putLong(key, value).apply();
        }
    }

    public final class StringPref {
        final String key;

        StringPref(String key) {
            this.key = key;
        }

        public String get() {
            return prefs.getString(key, null);
        }

        public void set(String value) {
            prefs.edit().putString(key, value).apply();
        }
    }

    public final class BundlePref {
        final String key;

        BundlePref(String key) {
            this.key = key;
        }

        public JSONObject get() {
            try {
                return new JSONObject(prefs.getString(key, "{}"));
            } catch (JSONException e) {
                return new JSONObject();
            }
        }

        public void set(Bundle bundle) {
            JSONObject out = new JSONObject();
            try {
                for (String name : bundle.keySet()) {
                    out.put(name, JSONObject.wrap(bundle.get(name)));
                }
            } catch (JSONException e) {
                throw new IllegalArgumentException(e);
            }
            prefs.edit().putString(key, out.toString()).apply();
        }
    }
}
