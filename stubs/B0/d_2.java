// Stand-in for the emoji library's default glyph checker: a text paint and a per-thread string builder.
package B0;

import android.text.TextPaint;

public class d_2 implements g_2 {
    public static final ThreadLocal<StringBuilder> b = new ThreadLocal<>();
    public final TextPaint a = new TextPaint();
}
