// Stand-in for the camera library's TransformUtils: f gives a rectangle's size.
package E;

import android.graphics.Rect;
import android.util.Size;

public class j_2 {
    public static Size f(Rect rect) {
        return new Size(rect.width(), rect.height());
    }
}
