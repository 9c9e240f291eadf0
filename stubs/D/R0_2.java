// Stand-in for the camera library's TagBundle (shrunk name; cameraimpl.TagBundle is this type).
package D;

public class R0_2 {
}
