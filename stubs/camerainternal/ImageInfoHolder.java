// Stand-in for the camera library's CameraCaptureResultImageInfo: the image info of a capture result (flash state unknown).
package camerainternal;

import analytics.ImageInfoRecord;

public class ImageInfoHolder implements imaging.ImageInfo {
    public final ImageInfoRecord result;

    public ImageInfoHolder(ImageInfoRecord result) {
        this.result = result;
    }

    public D.R0_2 b() {
        return result.tags;
    }

    public long f() {
        return result.timestamp;
    }

    public int e() {
        return 0;
    }
}
