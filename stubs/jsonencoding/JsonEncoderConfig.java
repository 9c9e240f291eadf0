// Stand-in for the encoders library's JSON encoder setup: encoders by class, a fallback, and whether nulls are left out.
package jsonencoding;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class JsonEncoderConfig {
    // An object encoder writes the fields of one object; a value encoder writes one plain value.
    public interface ObjectEncoder {
        void encode(Object value, JsonValueWriter context) throws IOException;
    }

    public interface ValueEncoder {
        void encode(Object value, JsonValueWriter context) throws IOException;
    }

    public final Map<Class<?>, ObjectEncoder> objectEncoders = new HashMap<>();
    public final Map<Class<?>, ValueEncoder> valueEncoders = new HashMap<>();
    public ObjectEncoder fallbackEncoder = (value, context) -> {
        throw new IllegalArgumentException("Couldn't find encoder for type " + value.getClass().getCanonicalName());
    };
    public boolean ignoreNulls;
}
