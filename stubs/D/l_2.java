// Stand-in for the camera library's StreamSpec: resolution (a), dynamic range (c), implementation options (f); h is the unspecified frame rate.
package D;

import android.util.Range;
import android.util.Size;

public class l_2 {
    public static final Range<Integer> h = new Range<>(0, 0);
    public final Size a;
    public Object c, f;

    public l_2(Size a) {
        this.a = a;
    }
}
