// Stand-in for the camera library's SupportedSurfaceCombination: answers from the output sizes and each size's top frame rate it is given.
package camerainternal;

import android.util.Size;

import capture.StreamSpec;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import capture.AttachedSurfaceInfo;

public class SupportedSurfaceCombination {
    public final Map<Size, Integer> frameRates;

    public SupportedSurfaceCombination(Map<Size, Integer> frameRates) {
        this.frameRates = frameRates;
    }

    public Object getSurfaceSizeDefinition(int format) {
        return new ArrayList<>(frameRates.keySet());
    }

    // Each new config gets its first candidate size the device has; attached streams are
    // re-suggested at their size. The top frame rate is the lowest over all chosen sizes.
    public Result getSuggestedStreamSpecifications(int cameraMode, List<?> attached, Map<?, ?> configToSizes, boolean stabilization, boolean video, boolean strict) {
        // cameraMode and the three flags are ignored here, though CameraX picks its combination
        // tables by them.
        Result result = new Result();
        for (Object info : attached) {
            Size size = ((AttachedSurfaceInfo) info).size;
            result.maxSupportedFrameRate = Math.min(result.maxSupportedFrameRate, rate(size, info));
            result.attachedSurfaceStreamSpecs.put(info, new StreamSpec(size));
        }
        for (Map.Entry<?, ?> entry : configToSizes.entrySet()) {
            Size chosen = null;
            for (Object size : (List<?>) entry.getValue()) {
                if (frameRates.containsKey(size)) {
                    chosen = (Size) size;
                    break;
                }
            }
            result.maxSupportedFrameRate = Math.min(result.maxSupportedFrameRate, rate(chosen, entry.getKey()));
            result.useCaseStreamSpecs.put(entry.getKey(), new StreamSpec(chosen));
        }
        return result;
    }

    private int rate(Size size, Object stream) {
        Integer rate = size == null ? null : frameRates.get(size);
        if (rate == null) {
            throw new IllegalArgumentException("No supported surface combination is found for " + stream);
        }
        return rate;
    }

    public static final class Result {
        public final Map<Object, Object> useCaseStreamSpecs = new LinkedHashMap<>(), attachedSurfaceStreamSpecs = new LinkedHashMap<>();
        public int maxSupportedFrameRate = Integer.MAX_VALUE;
    }
}
