// Stand-in for the camera library's core DeviceQuirks: the core quirks the device was given, none at first.
package corequirks;

public class CoreQuirkRegistry {
    public static final Quirks quirks = new Quirks();
}
