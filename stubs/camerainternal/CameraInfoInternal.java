// Stand-in for the camera library's CameraInfoInternal: a camera's id, sensor rectangle and output sizes per format, as given.
package camerainternal;

import android.graphics.Rect;
import android.util.Size;

import java.util.List;
import java.util.Map;

public class CameraInfoInternal {
    public final String id;
    public final Rect sensor;
    public final Map<Integer, List<Size>> sizes;

    public CameraInfoInternal(String id, Rect sensor, Map<Integer, List<Size>> sizes) {
        this.id = id;
        this.sensor = sensor;
        this.sizes = sizes;
    }

    public String getCameraId() {
        return id;
    }

    public Rect getSensorRect() {
        return sensor;
    }
}
