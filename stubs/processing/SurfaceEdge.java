// Stand-in for the camera library's SurfaceEdge: its targets bitmask.
package processing;

public class SurfaceEdge {
    public final int targets;

    public SurfaceEdge(int targets) {
        this.targets = targets;
    }
}
