// Stand-in for the media library's EventMessage: scheme, value, duration, id and payload.
package decoding;

public class EventMessage {
    public final String schemeIdUri, value;
    public final long durationMs, id;
    public final byte[] messageData;

    public EventMessage(String schemeIdUri, String value, long durationMs, long id, byte[] messageData) {
        this.schemeIdUri = schemeIdUri;
        this.value = value;
        this.durationMs = durationMs;
        this.id = id;
        this.messageData = messageData;
    }
}
