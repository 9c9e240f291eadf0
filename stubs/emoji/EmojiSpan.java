// Stand-in for the emoji library's emoji span, drawn in place of the text it covers.
package emoji;

import android.text.style.ReplacementSpan;

public abstract class EmojiSpan extends ReplacementSpan {
}
