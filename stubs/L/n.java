// Stand-in for the camera library's SurfaceOutput: an output surface that can be closed.
package L;

import android.view.Surface;

public class n {
    public final Surface surface;
    public boolean closed;

    public n(Surface surface) {
        this.surface = surface;
    }

    public Surface getSurface() {
        return surface;
    }

    public void close() {
        closed = true;
    }
}
