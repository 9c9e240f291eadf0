// Stand-in for the camera library's ImageReaderProxy.
package cameraimpl;

import android.view.Surface;

import imaging.CameraImage;

import java.util.concurrent.Executor;

public interface ImageReaderHandle {
    CameraImage acquireLatestImage();

    CameraImage acquireNextImage();

    void close();

    int getImageFormat();

    void clearImageListener();

    int getHeight();

    Surface getSurface();

    int getWidth();

    int getMaxImages();

    void setImageListener(ImageAvailableListener listener, Executor executor);
}
