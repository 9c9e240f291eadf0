// Stand-in for the camera library's Preview use case.
package x;

public class h0_2 extends u0_2 {
    public h0_2(D.W0_2 g) {
        super(g);
    }
}
