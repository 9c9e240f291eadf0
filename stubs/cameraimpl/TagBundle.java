// Stand-in for the camera library's TagBundle; EMPTY holds no tags.
package cameraimpl;

public class TagBundle {
    public static final TagBundle EMPTY = new TagBundle();
}
