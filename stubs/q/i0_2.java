// Stand-in for the camera library's SupportedSurfaceCombination: answers from the output sizes and each size's top frame rate it is given.
package q;

import android.util.Size;

import D.l_2;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class i0_2 {
    public final Map<Size, Integer> frameRates;

    public i0_2(Map<Size, Integer> frameRates) {
        this.frameRates = frameRates;
    }

    public Object l(int format) {
        return new ArrayList<>(frameRates.keySet());
    }

    // Each new config gets its first candidate size the device has; attached streams are
    // re-suggested at their size. The top frame rate is the lowest over all chosen sizes.
    public Result j(int cameraMode, List<?> attached, Map<?, ?> configToSizes, boolean stabilization, boolean video, boolean strict) {
        Result result = new Result();
        for (Object info : attached) {
            Size size = ((D.e_2) info).size;
            result.c = Math.min(result.c, rate(size, info));
            result.b.put(info, new l_2(size));
        }
        for (Map.Entry<?, ?> entry : configToSizes.entrySet()) {
            Size chosen = null;
            for (Object size : (List<?>) entry.getValue()) {
                if (frameRates.containsKey(size)) {
                    chosen = (Size) size;
                    break;
                }
            }
            result.c = Math.min(result.c, rate(chosen, entry.getKey()));
            result.a.put(entry.getKey(), new l_2(chosen));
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
        public final Map<Object, Object> a = new LinkedHashMap<>(), b = new LinkedHashMap<>();
        public int c = Integer.MAX_VALUE;
    }
}
