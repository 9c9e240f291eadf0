// Stand-in for the camera library's SettableImageProxy: a frame reporting the given size (its own when null), info and crop rectangle (the whole frame until set).
package x;

import android.graphics.Rect;
import android.util.Size;

import imaging.CameraImage;
import imaging.ImageInfo;

public class l0_2 implements CameraImage {
    public final int l0, m0;
    public final Object j0 = new Object();
    public final ImageInfo info;
    public Rect cropRect;

    public l0_2(a0_2 image, Size size, ImageInfo info) {
        l0 = size != null ? size.getWidth() : image.getWidth();
        m0 = size != null ? size.getHeight() : image.getHeight();
        this.info = info;
        cropRect = new Rect(0, 0, l0, m0);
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
