// Stand-in for the camera's image reader: hands out the frames the device gives it, newest or oldest first.
package imaging;

import android.view.Surface;

import cameraimpl.ImageAvailableListener;

import com.google.android.gms.internal.measurement.J1_2;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

public class ImageQueue implements J1_2 {
    public final ArrayDeque<CameraImage> images = new ArrayDeque<>();
    private final int width, height, format, maxImages;
    private ImageAvailableListener listener;
    private Executor executor;
    public boolean closed;

    public ImageQueue(int width, int height, int format, int maxImages) {
        this.width = width;
        this.height = height;
        this.format = format;
        this.maxImages = maxImages;
    }

    public void offer(CameraImage image) {
        images.add(image);
        if (listener != null) {
            ImageAvailableListener l = listener;
            executor.execute(() -> l.onImageAvailable(null));
        }
    }

    public CameraImage acquireLatestImage() {
        CameraImage last = images.pollLast();
        images.clear();
        return last;
    }

    public CameraImage t() {
        return images.poll();
    }

    public void close() {
        closed = true;
        images.clear();
    }

    public int f() {
        return format;
    }

    public void g() {
        listener = null;
    }

    public int getHeight() {
        return height;
    }

    public Surface getSurface() {
        return null;
    }

    public int getWidth() {
        return width;
    }

    public int r() {
        return maxImages;
    }

    public void s(ImageAvailableListener listener, Executor executor) {
        this.listener = listener;
        this.executor = executor;
    }
}
