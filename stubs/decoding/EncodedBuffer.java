// Stand-in for media3's ObuParser.Obu: an AV1 unit of the given type (format) and payload.
package decoding;

import java.nio.ByteBuffer;

public class EncodedBuffer {
    public final int format;
    public final ByteBuffer buffer;

    public EncodedBuffer(int format, ByteBuffer buffer) {
        this.format = format;
        this.buffer = buffer;
    }
}
