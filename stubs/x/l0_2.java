// Stand-in for the camera library's SettableImageProxy: a frame reporting the given size (its own when null) and info.
package x;

import android.util.Size;

import imaging.CameraImage;
import imaging.ImageInfo;

public class l0_2 implements CameraImage {
    public final int l0, m0;
    public final Object j0 = new Object();
    public final ImageInfo info;

    public l0_2(a0_2 image, Size size, ImageInfo info) {
        l0 = size != null ? size.getWidth() : image.getWidth();
        m0 = size != null ? size.getHeight() : image.getHeight();
        this.info = info;
    }

    public int getWidth() {
        return l0;
    }

    public int getHeight() {
        return m0;
    }

    public ImageInfo getImageInfo() {
        return info;
    }
}
