// Stand-in for the camera library's VirtualCameraCaptureResult: a capture result with the given tags and timestamp.
package analytics;

public class ImageInfoRecord {
    public final D.R0_2 tags;
    public final long timestamp;

    public ImageInfoRecord(Object base, D.R0_2 tags, long timestamp) {
        this.tags = tags;
        this.timestamp = timestamp;
    }
}
