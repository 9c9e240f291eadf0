// Stand-in for the emoji library's emoji span, drawn in place of the text it covers.
package B0;

import android.text.style.ReplacementSpan;

public abstract class y_2 extends ReplacementSpan {
}
