// Stand-in for Crashlytics' settings request: the installation's instance id.
package crashsettings;

public class SettingsRequest {
    public final String instanceId;

    public SettingsRequest(String instanceId) {
        this.instanceId = instanceId;
    }
}
