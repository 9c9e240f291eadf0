// Stand-in for the camera library's TagBundle: one type with D.R0_2; EMPTY holds no tags.
package cameraimpl;

public class TagBundle extends D.R0_2 {
    public static final TagBundle EMPTY = new TagBundle();
}
