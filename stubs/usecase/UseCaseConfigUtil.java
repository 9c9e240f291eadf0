// Stand-in for the camera library's use-case config helpers: configs from the two factories; whether a use case captures video.
package usecase;

import android.util.Range;

import cameraimpl.CaptureKind;
import cameraimpl.UseCaseSettings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import camerainternal.Camera2UseCaseConfigFactory;

public class UseCaseConfigUtil {
    public static Map<Object, Object> getConfigs(ArrayList<?> useCases, UseCaseConfigFactory extended, Camera2UseCaseConfigFactory defaults, Range<?> frameRate) {
        Map<Object, Object> configs = new HashMap<>();
        for (Object useCase : useCases) {
            configs.put(useCase, new ConfigPair(extended.getConfig(useCase), defaults.getConfig(useCase)));
        }
        return configs;
    }

    public static boolean hasVideoCapture(UseCase useCase) {
        return useCase.currentConfig.retrieveOption(UseCaseSettings.CAPTURE_TYPE, null) == CaptureKind.VIDEO_CAPTURE;
    }
}
