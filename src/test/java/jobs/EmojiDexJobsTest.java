/*
 * Checks emoji-compat and dex-reading helpers under Robolectric with native graphics: glyph checks
 * that store their answer in the metadata, delete-key handling around an emoji span, setting up an
 * EditText, and little-endian reads from a byte buffer with a range check.
 */
package jobs;

import static org.junit.Assert.*;

import android.graphics.*;
import android.text.*;
import android.view.KeyEvent;
import android.widget.EditText;
import app.bridge.*;
import emoji.*;
import org.jf.util.ExceptionWithContext;
import java.nio.ByteBuffer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EmojiDexJobsTest {
    /**
     * Draws nothing and reports zero width; only the span's range matters to the delete tests.
     */
    static class Span extends EmojiSpan {
        public int getSize(Paint p, CharSequence t, int s, int e, Paint.FontMetricsInt f) { return 0; }
        public void draw(Canvas c, CharSequence t, int s, int e, float x, int top, int y, int b, Paint p) {}
    }

    /**
     * Covers characters 1 to 3 with a span, places the cursor, and sends a delete key in the given
     * direction with the given meta state. Returns true only if the call reports it handled the
     * key and the text became "ab", meaning the whole span was removed.
     */
    static boolean delete(String text, int cursor, boolean forward, int meta) {
        var ed = new SpannableStringBuilder(text);
        ed.setSpan(new Span(), 1, 3, 0);
        Selection.setSelection(ed, cursor);
        boolean done = MultiCallback.delete(ed, new KeyEvent(0, 0, 0, KeyEvent.KEYCODE_DEL, 0, meta), forward);
        return done && ed.toString().equals("ab");
    }

    @Test
    public void emoji() {
        var proc = new MultiCallback(new EmojiCompatConfig(), new MetadataRepoLoader(), new DefaultGlyphChecker());
        EmojiMetadata yes = new EmojiMetadata(ByteBuffer.allocate(8), 4), no = new EmojiMetadata(ByteBuffer.allocate(8), 4);
        // The first check writes its answer into the metadata's hasGlyph: 2 after a glyph is
        // found, 1 after it is not.
        assertTrue(proc.hasGlyph("xay", 1, 2, yes));
        assertFalse(proc.hasGlyph("x\uFFFF", 1, 2, no));
        assertEquals(2, yes.hasGlyph);
        assertEquals(1, no.hasGlyph);
        // Once hasGlyph holds 2, that stored answer is used, and the check reports true even for
        // the character earlier judged missing.
        no.hasGlyph = 2;
        assertTrue(proc.hasGlyph("x\uFFFF", 1, 2, no));
        // Forward delete at the span start, or backward delete at the span end (3) or inside it
        // (2), removes the whole span.
        assertTrue(delete("a##b", 1, true, 0));
        assertTrue(delete("a##b", 3, false, 0));
        assertTrue(delete("a##b", 2, false, 0));
        // Forward delete from the span end is not handled, and neither is a backward delete while
        // shift is held.
        assertFalse(delete("a##b", 3, true, 0));
        assertFalse(delete("a##b", 3, false, KeyEvent.META_SHIFT_ON));
        var et = new EditText(RuntimeEnvironment.getApplication());
        new MultiCallback(et);
        // After the EditText is wrapped, the shared factory instance exists.
        assertTrue(EmojiEditableFactory.instance instanceof EmojiEditableFactory);
    }

    @Test
    public void dexReads() {
        var buf = new MultiHandler(new byte[] {0x34, 0x12, 1, 0, 0, 0, 0, 0, 0, (byte) 0x80}, 0);
        // Bytes 0x34, 0x12 read little-endian as 0x1234.
        assertEquals(0x1234, buf.readUnsignedShort(0));
        assertEquals(1, buf.readSmallUint(2));
        try {
            // Offset 6 holds 00 00 00 80, which is 0x80000000 little-endian. That is out of range
            // for a small uint, so the read throws with the offset shown in hex.
            buf.readSmallUint(6);
            fail();
        } catch (ExceptionWithContext e) {
            assertEquals("Encountered small uint that is out of range at offset 0x6", e.getMessage());
        }
    }
}
