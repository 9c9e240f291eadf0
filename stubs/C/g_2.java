// Stand-in for the camera library's SurfaceProcessorNode (Y: its processor) and SupportedOutputSizesSorter (v: the camera's sizes for a format, within the sensor, largest first); also E0_2 kind 12's parameter.
package C;

import android.util.Size;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class g_2 {
    public Object Y;
    private final D.C_2 camera;
    private final Size sensor;

    public g_2(D.C_2 camera, Size sensor) {
        this.camera = camera;
        this.sensor = sensor;
    }

    public List<Size> v(D.W0_2 config) {
        List<Size> sizes = new ArrayList<>();
        for (Size size : camera.sizes.getOrDefault(config.l(), List.of())) {
            if (sensor == null || size.getWidth() <= sensor.getWidth() && size.getHeight() <= sensor.getHeight()) {
                sizes.add(size);
            }
        }
        sizes.sort(Comparator.comparingLong((Size s) -> (long) s.getWidth() * s.getHeight()).reversed());
        return sizes;
    }
}
