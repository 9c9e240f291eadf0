// Stand-in for the camera library's UseCaseAttachInfo: session config (a), use-case config (b), stream spec, capture types; attached (e), active (f).
package D;

import java.util.List;

public class T0_2 {
    public final G0_2 a;
    public final W0_2 b;
    public final l_2 c;
    public final List<?> d;
    public boolean e, f;

    public T0_2(G0_2 a, W0_2 b, l_2 c, List<?> d) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
    }
}
