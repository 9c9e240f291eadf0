// Stand-in for the camera library's UseCase: current config (g), attached stream spec (h); m merges default, own and extended options.
package x;

import D.W0_2;

public class u0_2 {
    public W0_2 g;
    public D.l_2 h;

    public u0_2(W0_2 g) {
        this.g = g;
    }

    public W0_2 m(D.C_2 camera, W0_2 extended, W0_2 defaults) {
        W0_2 merged = new W0_2();
        for (W0_2 config : new W0_2[] {defaults, g, extended}) {
            if (config != null) {
                merged.options().putAll(config.options());
            }
        }
        return merged;
    }
}
