// Stand-in for the emoji library's default glyph checker: a text paint and a per-thread string builder.
package emoji;

import android.text.TextPaint;

public class DefaultGlyphChecker implements GlyphChecker {
    public static final ThreadLocal<StringBuilder> STRING_BUILDER = new ThreadLocal<>();
    public final TextPaint textPaint = new TextPaint();
}
