// Stand-in for the measurement library's session component, bound to its host.
package analytics;

public class SessionTracker {
    public final MeasurementHost host;

    public SessionTracker(MeasurementHost host) {
        this.host = host;
    }

    public void checkOnWorker() {
    }

    public void checkInitialized() {
        if (host == null) throw new IllegalStateException("Not initialized");
    }
}
