// Stand-in for the camera library's Camera2DeviceSurfaceManager: the surface combinations per camera id, as given.
package camerainternal;

import java.util.HashMap;
import java.util.Map;

public class DeviceSurfaceManager {
    public final Map<String, SupportedSurfaceCombination> surfaceCombinations = new HashMap<>();
}
