// Stand-in for the camera library's SessionConfig.ValidatingBuilder: collects the session configs added.
package D;

import java.util.ArrayList;
import java.util.List;

public class F0_2 {
    public final List<G0_2> configs = new ArrayList<>();

    public void a(G0_2 config) {
        configs.add(config);
    }
}
