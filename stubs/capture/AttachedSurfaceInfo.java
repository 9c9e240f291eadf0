// Stand-in for the camera library's AttachedSurfaceInfo: a running stream's size (the rest is not kept).
package capture;

import android.util.Range;
import android.util.Size;

import java.util.List;

public class AttachedSurfaceInfo {
    public final Size size;

    public AttachedSurfaceInfo(Object surfaceConfig, int format, Size size, Object dynamicRange, List<?> captureTypes, Object options, int sessionType, Range<?> frameRate, boolean strict) {
        this.size = size;
    }
}
