// Stand-in for the camera library's ImageInfo: a frame's tag bundle (b), timestamp (f) and flash state (e).
package imaging;

public interface ImageInfo {
    D.R0_2 b();

    long f();

    int e();

    default long getTimestamp() {
        return f();
    }
}
