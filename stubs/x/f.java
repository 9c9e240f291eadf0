// Stand-in for the camera library's ImmutableImageInfo: the tags, timestamp, rotation and flash state given.
package x;

import android.graphics.Matrix;

import imaging.ImageInfo;

public class f implements ImageInfo {
    public final D.R0_2 tags;
    public final long timestamp;
    public final int rotationDegrees, flashState;

    public f(D.R0_2 tags, long timestamp, int rotationDegrees, Matrix sensorToBuffer, int flashState) {
        this.tags = tags;
        this.timestamp = timestamp;
        this.rotationDegrees = rotationDegrees;
        this.flashState = flashState;
    }

    public D.R0_2 b() {
        return tags;
    }

    public long f() {
        return timestamp;
    }

    public int e() {
        return flashState;
    }
}
