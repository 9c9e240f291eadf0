// Stand-in for Crashlytics' parsed settings: the JSON and when it expires.
package crashsettings;

import org.json.JSONObject;

public class Settings {
    public final long expiresAtMillis;
    public final JSONObject json;

    public Settings(long expiresAtMillis, JSONObject json) {
        this.expiresAtMillis = expiresAtMillis;
        this.json = json;
    }
}
