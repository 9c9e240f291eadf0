// Stand-in for the camera library's Preview use case.
package usecase;

public class DisplayOutput extends x.u0_2 {
    public DisplayOutput(D.W0_2 g) {
        super(g);
    }
}
