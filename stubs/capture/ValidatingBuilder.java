// Stand-in for the camera library's SessionConfig.ValidatingBuilder: collects the session configs added.
package capture;

import java.util.ArrayList;
import java.util.List;

public class ValidatingBuilder {
    public final List<SessionConfig> configs = new ArrayList<>();

    public void add(SessionConfig config) {
        configs.add(config);
    }
}
