// Stand-in for the camera's image reader: hands out the frames the device gives it, newest or oldest first.
package imaging;

import android.view.Surface;

import cameraimpl.ImageAvailableListener;

import cameraimpl.ImageReaderHandle;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

public class ImageQueue implements ImageReaderHandle {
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
            // The listener gets null, not this reader as with the real image reader.
            executor.execute(() -> l.onImageAvailable(null));
        }
    }

    public CameraImage acquireLatestImage() {
        CameraImage last = images.pollLast();
        images.clear();
        return last;
    }

    public CameraImage acquireNextImage() {
        return images.poll();
    }

    public void close() {
        closed = true;
        images.clear();
    }

    public int getImageFormat() {
        return format;
    }

    public void clearImageListener() {
        listener = null;
    }

    public int getHeight() {
        return height;
    }

    public Surface getSurface() {
        // Gives null in this stub, unlike the real reader, which returns the surface frames arrive
        // on.
        return null;
    }

    public int getWidth() {
        return width;
    }

    public int getMaxImages() {
        return maxImages;
    }

    public void setImageListener(ImageAvailableListener listener, Executor executor) {
        this.listener = listener;
        this.executor = executor;
    }
}
