// Stand-in for the camera library's use-case config helpers: configs from the two factories; whether a use case captures video.
package H;

import android.util.Range;

import cameraimpl.CaptureKind;
import cameraimpl.UseCaseSettings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class g_2 {
    public static Map<Object, Object> v(ArrayList<?> useCases, D.Z0_2 extended, q.I_2 defaults, Range<?> frameRate) {
        Map<Object, Object> configs = new HashMap<>();
        for (Object useCase : useCases) {
            configs.put(useCase, new f(extended.c(useCase), defaults.c(useCase)));
        }
        return configs;
    }

    public static boolean z(x.u0_2 useCase) {
        return useCase.g.retrieveOption(UseCaseSettings.CAPTURE_TYPE, null) == CaptureKind.VIDEO_CAPTURE;
    }
}
