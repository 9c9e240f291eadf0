// Stand-in for Play services' telemetry logging options: the API name the logs are filed under.
package telemetry;

public class TelemetryLoggingOptions {
    public final String api;

    public TelemetryLoggingOptions(String api) {
        this.api = api;
    }
}
