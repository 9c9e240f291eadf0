// Stand-in for the camera library's CameraInfoInternal: a camera's id, sensor rectangle and output sizes per format, as given.
package D;

import android.graphics.Rect;
import android.util.Size;

import java.util.List;
import java.util.Map;

public class C_2 {
    public final String id;
    public final Rect sensor;
    public final Map<Integer, List<Size>> sizes;

    public C_2(String id, Rect sensor, Map<Integer, List<Size>> sizes) {
        this.id = id;
        this.sensor = sensor;
        this.sizes = sizes;
    }

    public String b() {
        return id;
    }

    public Rect d() {
        return sensor;
    }
}
