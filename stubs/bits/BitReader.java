// Stand-in for media3's ParsableBitArray: reads bits, most significant first, from the first limit bytes.
package bits;

public class BitReader {
    private final byte[] data;
    private final int limit;
    private int position;

    public BitReader(byte[] data, int limit) {
        this.data = data;
        this.limit = limit;
    }

    public boolean readBit() {
        return readBits(1) == 1;
    }

    public int readBits(int count) {
        int value = 0;
        for (int i = 0; i < count; i++, position++) {
            if (position >= limit * 8) {
                throw new IllegalStateException("Read past the end of the data");
            }
            value = value << 1 | (data[position >> 3] >> (7 - (position & 7))) & 1;
        }
        return value;
    }

    public void align() {
        position = (position + 7) & ~7;
    }
}
