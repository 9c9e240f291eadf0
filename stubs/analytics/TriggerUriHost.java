// Stand-in for the measurement library's host as the trigger-URI code sees it: its config and the app's identity, beside
// the host's logger and persisted state.
package analytics;

import android.content.Context;

public class TriggerUriHost extends MeasurementHost {
    public final Config config = new Config();

    public TriggerUriHost(Context context) {
        super(context);
    }

    public Identity getIdentity() {
        return new Identity();
    }

    public static final class Config {
        public boolean getBoolean(String appId, MeasurementFlags.Flag flag) {
            return Boolean.TRUE.equals(flag.get(appId));
        }
    }

    public final class Identity {
        public String getAppId() {
            return context.getPackageName();
        }
    }
}
