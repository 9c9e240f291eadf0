// Stand-in for the camera library's SurfaceConfig: b describes a stream by format and size.
package H3;

import android.util.Size;

public class K0_2 {
    public final int format;
    public final Size size;

    private K0_2(int format, Size size) {
        this.format = format;
        this.size = size;
    }

    public static K0_2 b(int format, Size size, Object sizeDefinition, int cameraMode, D.M0_2 source, Object streamUseCase) {
        return new K0_2(format, size);
    }
}
