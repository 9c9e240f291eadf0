// Stand-in for the camera library's CameraCaptureResultImageInfo: the image info of a capture result (flash state unknown).
package camerainternal;

import analytics.ImageInfoRecord;
import cameraimpl.TagBundle;

public class ImageInfoHolder implements imaging.ImageInfo {
    public final ImageInfoRecord result;

    public ImageInfoHolder(ImageInfoRecord result) {
        this.result = result;
    }

    public TagBundle getTagBundle() {
        return result.tags;
    }

    public long getTimestamp() {
        return result.timestamp;
    }

    /**
     * Always 0 here; CameraX reads the flash state from the capture result.
     */
    public int getFlashState() {
        return 0;
    }
}
