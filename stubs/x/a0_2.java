// Stand-in for the camera library's ImageProxy (shrunk name; imaging.CameraImage is this type): size and info of a frame.
package x;

import imaging.ImageInfo;

public interface a0_2 {
    int getWidth();

    int getHeight();

    ImageInfo getImageInfo();

    default ImageInfo l() {
        return getImageInfo();
    }
}
