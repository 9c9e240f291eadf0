// Stand-in for the measurement library's queued trigger URI: the URI, its timestamp and its source id.
package M3;

public class z1_2 {
    public final String X;
    public final long Y;
    public final int Z;

    public z1_2(String uri, long timestampMillis, int source) {
        X = uri;
        Y = timestampMillis;
        Z = source;
    }
}
