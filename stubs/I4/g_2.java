// Stand-in for Crashlytics' settings request: the installation's instance id (f).
package I4;

public class g_2 {
    public final String f;

    public g_2(String instanceId) {
        f = instanceId;
    }
}
