// Stand-in for the camera library's ConfigPair: extended config (a) and camera default config (b).
package H;

import D.W0_2;

public class f {
    public final W0_2 a, b;

    public f(W0_2 a, W0_2 b) {
        this.a = a;
        this.b = b;
    }
}
