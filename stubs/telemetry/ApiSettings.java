// Stand-in for Play services' API client settings and their default.
package telemetry;

public class ApiSettings {
    public static final ApiSettings DEFAULT = new ApiSettings();
}
