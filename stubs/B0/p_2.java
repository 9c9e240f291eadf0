// Stand-in for the emoji library's per-emoji metadata: a flat table in a buffer, and the cached has-glyph state.
package B0;

import java.nio.ByteBuffer;

public class p_2 {
    // 0 not checked yet, 1 no glyph, 2 has glyph.
    public int c;
    private final Item item;

    public p_2(ByteBuffer buffer, int position) {
        item = new Item(buffer, position);
    }

    public Item b() {
        return item;
    }

    public static final class Item {
        public final ByteBuffer j0;
        public final int X;

        Item(ByteBuffer buffer, int position) {
            j0 = buffer;
            X = position;
        }

        // The field's offset from the table start, or 0 when the table's vtable lacks it.
        public int a(int vtableOffset) {
            int vtable = X - j0.getInt(X);
            return vtableOffset < j0.getShort(vtable) ? j0.getShort(vtable + vtableOffset) : 0;
        }
    }
}
