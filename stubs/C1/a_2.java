// Stand-in for the media library's EventMessage: scheme, value, duration, id and payload (a..e).
package C1;

public class a_2 {
    public final String a, b;
    public final long c, d;
    public final byte[] e;

    public a_2(String schemeIdUri, String value, long durationMs, long id, byte[] messageData) {
        a = schemeIdUri;
        b = value;
        c = durationMs;
        d = id;
        e = messageData;
    }
}
