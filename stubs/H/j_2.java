// Stand-in for the camera library's StreamSpecQueryResult: the top frame rate (a) and the stream spec per use case (b).
package H;

import java.util.Map;

public class j_2 {
    public final int a;
    public final Map<?, ?> b;

    public j_2(int a, Map<?, ?> b) {
        this.a = a;
        this.b = b;
    }
}
