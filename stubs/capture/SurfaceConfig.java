// Stand-in for the camera library's SurfaceConfig: transformSurfaceConfig makes a stream's config (nothing here reads it).
package capture;

import android.util.Size;

public class SurfaceConfig {
    public static SurfaceConfig transformSurfaceConfig(int format, Size size, Object sizeDefinition, int cameraMode, ConfigSource source, Object streamUseCase) {
        return new SurfaceConfig();
    }
}
