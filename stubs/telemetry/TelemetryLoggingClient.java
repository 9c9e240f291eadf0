// Stand-in for Play services' telemetry logging client: holds the app context, API, options and settings it was built with.
package telemetry;

import android.content.Context;

public class TelemetryLoggingClient {
    public static final String API = "ClientTelemetry.API";
    public final Context context;
    public final String api;
    public final TelemetryLoggingOptions options;
    public final ApiSettings settings;

    public TelemetryLoggingClient(Context context, String api, TelemetryLoggingOptions options, ApiSettings settings) {
        this.context = context.getApplicationContext();
        this.api = api;
        this.options = options;
        this.settings = settings;
    }
}
