// Stand-in for the measurement library's queued trigger URI: the URI, its timestamp and its source id.
package analytics;

public class TriggerUri {
    public final String uri;
    public final long timestampMillis;
    public final int source;

    public TriggerUri(String uri, long timestampMillis, int source) {
        this.uri = uri;
        this.timestampMillis = timestampMillis;
        this.source = source;
    }
}
