// Stand-in for AndroidX core's Preconditions.checkNotNull, as the camera library uses it.
package preconditions;

public class Guard {
    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }
}
