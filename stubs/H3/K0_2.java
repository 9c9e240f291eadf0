// Stand-in for the camera library's SurfaceConfig: b makes a stream's config (nothing here reads it).
package H3;

import android.util.Size;

public class K0_2 {
    public static K0_2 b(int format, Size size, Object sizeDefinition, int cameraMode, D.M0_2 source, Object streamUseCase) {
        return new K0_2();
    }
}
