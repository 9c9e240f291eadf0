// Stand-in for the camera library's ImageProxy: size and info of a frame.
package imaging;

public interface CameraImage {
    int getWidth();

    int getHeight();

    ImageInfo getImageInfo();
}
