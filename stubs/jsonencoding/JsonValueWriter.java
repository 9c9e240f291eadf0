// Stand-in for the encoders library's JSON encoder context: writes values, lists, maps and encoded objects.
package jsonencoding;

import android.util.Base64;
import android.util.JsonWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.Arrays;
import java.util.Collection;
import java.util.Map;
import jsonencoding.JsonEncoderConfig.ObjectEncoder;
import jsonencoding.JsonEncoderConfig.ValueEncoder;

public class JsonValueWriter {
    public final JsonWriter writer;
    private final Map<Class<?>, ObjectEncoder> objectEncoders;
    private final Map<Class<?>, ValueEncoder> valueEncoders;
    private final ObjectEncoder fallback;
    private final boolean ignoreNulls;

    public JsonValueWriter(Writer out, Map<Class<?>, ObjectEncoder> objectEncoders, Map<Class<?>, ValueEncoder> valueEncoders,
            ObjectEncoder fallback, boolean ignoreNulls) {
        writer = new JsonWriter(out);
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallback = fallback;
        this.ignoreNulls = ignoreNulls;
    }

    public JsonValueWriter add(String name, Object value) throws IOException {
        if (value == null && ignoreNulls) return this;
        writer.name(name);
        return add(value);
    }

    public JsonValueWriter add(Object value) throws IOException {
        if (value == null) {
            writer.nullValue();
        } else if (value instanceof Number) {
            writer.value((Number) value);
        } else if (value instanceof Boolean) {
            writer.value((Boolean) value);
        } else if (value instanceof CharSequence || value instanceof Character) {
            writer.value(value.toString());
        } else if (value instanceof byte[]) {
            writer.value(Base64.encodeToString((byte[]) value, Base64.NO_WRAP));
        } else if (value instanceof Collection || value instanceof Object[]) {
            writer.beginArray();
            for (Object item : value instanceof Collection ? (Collection<?>) value : Arrays.asList((Object[]) value)) add(item);
            writer.endArray();
        } else if (value instanceof Map) {
            writer.beginObject();
            // Keys are turned into strings here; the encoders library rejects map keys that are
            // not strings.
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) add(String.valueOf(e.getKey()), e.getValue());
            writer.endObject();
        } else if (valueEncoders.containsKey(value.getClass())) {
            valueEncoders.get(value.getClass()).encode(value, this);
        } else if (value instanceof Enum) {
            writer.value(((Enum<?>) value).name());
        } else {
            writer.beginObject();
            ObjectEncoder encoder = objectEncoders.get(value.getClass());
            (encoder != null ? encoder : fallback).encode(value, this);
            writer.endObject();
        }
        return this;
    }

    public void finish() throws IOException {
        writer.flush();
    }
}
