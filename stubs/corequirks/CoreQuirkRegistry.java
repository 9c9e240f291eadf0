// Stand-in for the camera library's core DeviceQuirks: the same quirk list as I.a_2.a.
package corequirks;

public class CoreQuirkRegistry {
    public static final Quirks quirks = I.a_2.a;
}
