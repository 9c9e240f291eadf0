// Stand-in for the camera library's SettableImageProxy: a frame reporting the given size (its own when null), info and
// crop rectangle (the whole frame until set).
package imaging;

import android.graphics.Rect;
import android.util.Size;

public class ResizedImage implements CameraImage {
    public final int width, height;
    public final Object lock = new Object();
    public final ImageInfo info;
    public Rect cropRect;

    public ResizedImage(CameraImage image, Size size, ImageInfo info) {
        width = size != null ? size.getWidth() : image.getWidth();
        height = size != null ? size.getHeight() : image.getHeight();
        this.info = info;
        cropRect = new Rect(0, 0, width, height);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public ImageInfo getImageInfo() {
        return info;
    }
}
