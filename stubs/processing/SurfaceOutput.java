// Stand-in for the camera library's SurfaceOutput: an output surface that can be closed.
package processing;

import android.view.Surface;

public class SurfaceOutput {
    public final Surface surface;
    public boolean closed;

    public SurfaceOutput(Surface surface) {
        this.surface = surface;
    }

    public Surface getSurface() {
        return surface;
    }

    public void close() {
        closed = true;
    }
}
