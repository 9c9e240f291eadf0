// Stand-in for the camera library's AttachedSurfaceInfo: a running stream's surface config, format and size (the rest is kept unread).
package D;

import android.util.Range;
import android.util.Size;

import java.util.List;

public class e_2 {
    public final Object surfaceConfig;
    public final int format;
    public final Size size;

    public e_2(Object surfaceConfig, int format, Size size, Object dynamicRange, List<?> captureTypes, Object options, int sessionType, Range<?> frameRate, boolean strict) {
        this.surfaceConfig = surfaceConfig;
        this.format = format;
        this.size = size;
    }
}
