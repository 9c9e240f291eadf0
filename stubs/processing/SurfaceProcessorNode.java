// Stand-in for the camera library's SurfaceProcessorNode (its processor) and SupportedOutputSizesSorter (the camera's sizes for a format,
// within the sensor, largest first); also MultiCallback kind 12's parameter.
package processing;

import android.util.Size;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import camerainternal.CameraInfoInternal;
import usecase.UseCaseConfig;

public class SurfaceProcessorNode {
    public Object processor;
    private final CameraInfoInternal camera;
    private final Size sensor;

    public SurfaceProcessorNode(CameraInfoInternal camera, Size sensor) {
        this.camera = camera;
        this.sensor = sensor;
    }

    public List<Size> getSortedSupportedOutputSizes(UseCaseConfig config) {
        List<Size> sizes = new ArrayList<>();
        for (Size size : camera.sizes.getOrDefault(config.getInputFormat(), List.of())) {
            if (sensor == null || size.getWidth() <= sensor.getWidth() && size.getHeight() <= sensor.getHeight()) {
                sizes.add(size);
            }
        }
        sizes.sort(Comparator.comparingLong((Size s) -> (long) s.getWidth() * s.getHeight()).reversed());
        return sizes;
    }
}
