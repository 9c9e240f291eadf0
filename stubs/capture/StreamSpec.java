// Stand-in for the camera library's StreamSpec: resolution, dynamic range, implementation options; and the unspecified frame rate.
package capture;

import android.util.Range;
import android.util.Size;

public class StreamSpec {
    public static final Range<Integer> FRAME_RATE_RANGE_UNSPECIFIED = new Range<>(0, 0);
    public final Size resolution;
    public Object dynamicRange, implementationOptions;

    public StreamSpec(Size resolution) {
        this.resolution = resolution;
    }
}
