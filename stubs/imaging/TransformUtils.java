// Stand-in for the camera library's TransformUtils: a rectangle's size.
package imaging;

import android.graphics.Rect;
import android.util.Size;

public class TransformUtils {
    public static Size rectToSize(Rect rect) {
        return new Size(rect.width(), rect.height());
    }
}
