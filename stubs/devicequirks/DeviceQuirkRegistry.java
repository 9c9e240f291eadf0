// Stand-in for the camera library's camera2 DeviceQuirks: the device quirks the device was given, none at first.
package devicequirks;

import corequirks.Quirks;

public class DeviceQuirkRegistry {
    public static final Quirks quirks = new Quirks();
}
