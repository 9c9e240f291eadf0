// Stand-in for the camera library's ImmutableImageInfo: the tags, timestamp, rotation and flash state given.
package imaging;

import android.graphics.Matrix;
import cameraimpl.TagBundle;

public class ImmutableImageInfo implements ImageInfo {
    public final TagBundle tags;
    public final long timestamp;
    public final int rotationDegrees, flashState;

    /**
     * The sensor-to-buffer matrix is ignored here; the real class keeps it.
     */
    public ImmutableImageInfo(TagBundle tags, long timestamp, int rotationDegrees, Matrix sensorToBuffer, int flashState) {
        this.tags = tags;
        this.timestamp = timestamp;
        this.rotationDegrees = rotationDegrees;
        this.flashState = flashState;
    }

    public TagBundle getTagBundle() {
        return tags;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getFlashState() {
        return flashState;
    }
}
