// Stand-in for the measurement library's host: owns the persisted state, logger and event recorder.
package analytics;

import android.content.Context;

public class MeasurementHost {
    public final Context context;
    public PersistedState state;
    public AnalyticsLogger logger;
    public EventRecorder events;
    private final ActivityTracker activityTracker = new ActivityTracker();

    public MeasurementHost(Context context) {
        this.context = context.getApplicationContext();
        state = new PersistedState(this.context);
        logger = new AnalyticsLogger();
        events = new EventRecorder();
    }

    public boolean isEnabled() {
        return state.measurementEnabled.get();
    }

    public ActivityTracker getActivityTracker() {
        return activityTracker;
    }

    public static void requireState(PersistedState state) {
        require(state);
    }

    public static void requireLogger(AnalyticsLogger logger) {
        require(logger);
    }

    public static void requireEvents(EventRecorder events) {
        require(events);
    }

    static void require(Object component) {
        if (component == null) throw new IllegalStateException("Component not created");
    }

    public static final class ActivityTracker {
        public int sessions;

        public void onNewSession() {
            sessions++;
        }
    }
}
