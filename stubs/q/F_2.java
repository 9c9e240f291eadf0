// Stand-in for the camera library's Camera2DeviceSurfaceManager: the surface combinations per camera id (b), as given.
package q;

import java.util.HashMap;
import java.util.Map;

public class F_2 {
    public final Map<String, i0_2> b = new HashMap<>();
}
