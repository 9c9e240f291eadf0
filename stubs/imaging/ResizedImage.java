// Stand-in for the camera library's SettableImageProxy: one type with x.l0_2.
package imaging;

import android.util.Size;

public class ResizedImage extends x.l0_2 {
    public ResizedImage(CameraImage image, Size size, ImageInfo info) {
        super(image, size, info);
    }
}
