// Stand-in for the camera library's ImageReaderProxy.OnImageAvailableListener.
package cameraimpl;

public interface ImageAvailableListener {
    void onImageAvailable(ImageReaderHandle reader);
}
