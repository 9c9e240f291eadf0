// Stand-in for the camera library's VirtualCameraCaptureResult: a capture result with the given tags and timestamp.
package analytics;

import cameraimpl.TagBundle;

public class ImageInfoRecord {
    public final TagBundle tags;
    public final long timestamp;

    /**
     * base is ignored here, unlike CameraX, which delegates to it.
     */
    public ImageInfoRecord(Object base, TagBundle tags, long timestamp) {
        this.tags = tags;
        this.timestamp = timestamp;
    }
}
