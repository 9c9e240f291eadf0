// Stand-in for the camera library's core DeviceQuirks (shrunk name): the core quirks the device was given, none at first.
package I;

import corequirks.Quirks;

public class a_2 {
    public static final Quirks a = new Quirks();
}
