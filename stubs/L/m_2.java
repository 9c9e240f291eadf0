// Stand-in for the camera library's SurfaceEdge: f is its targets bitmask.
package L;

public class m_2 {
    public final int f;

    public m_2(int f) {
        this.f = f;
    }
}
