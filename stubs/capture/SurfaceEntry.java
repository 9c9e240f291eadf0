// Stand-in for the camera library's SessionConfig.OutputConfig: one output surface of a session.
package capture;

public class SurfaceEntry {
    public final DeferredSurface surface;

    public SurfaceEntry(DeferredSurface surface) {
        this.surface = surface;
    }
}
