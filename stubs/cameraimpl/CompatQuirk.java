// Stand-in for the camera library's Quirk: the marker every device workaround implements.
package cameraimpl;

public interface CompatQuirk {
}
