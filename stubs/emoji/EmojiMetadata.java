// Stand-in for the emoji library's per-emoji metadata: a flat table in a buffer, and the cached has-glyph state.
package emoji;

import java.nio.ByteBuffer;

public class EmojiMetadata {
    // 0 not checked yet, 1 no glyph, 2 has glyph.
    public int hasGlyph;
    private final Item item;

    public EmojiMetadata(ByteBuffer buffer, int position) {
        item = new Item(buffer, position);
    }

    public Item getMetadataItem() {
        return item;
    }

    public static final class Item {
        public final ByteBuffer buffer;
        public final int position;

        Item(ByteBuffer buffer, int position) {
            this.buffer = buffer;
            this.position = position;
        }

        // The field's offset from the table start, or 0 when the table's vtable lacks it.
        public int offset(int vtableOffset) {
            int vtable = position - buffer.getInt(position);
            return vtableOffset < buffer.getShort(vtable) ? buffer.getShort(vtable + vtableOffset) : 0;
        }
    }
}
