// Stand-in for the measurement library's host as the trigger-URI code sees it: config, logger, prefs, identity.
package M3;

import analytics.AnalyticsLogger;
import analytics.MeasurementHost;
import analytics.PersistedState;
import android.content.Context;

public class n0_2 extends MeasurementHost {
    public final Config j0 = new Config();
    public final AnalyticsLogger l0;
    public final PersistedState k0;

    public n0_2(Context context) {
        super(context);
        l0 = logger;
        k0 = state;
    }

    public Identity q() {
        return new Identity();
    }

    public static void l(AnalyticsLogger logger) {
        requireLogger(logger);
    }

    public static void j(PersistedState prefs) {
        requireState(prefs);
    }

    public static final class Config {
        public boolean B(String appId, B_2.Flag flag) {
            return Boolean.TRUE.equals(flag.a(appId));
        }
    }

    public final class Identity {
        public String x() {
            return context.getPackageName();
        }
    }
}
