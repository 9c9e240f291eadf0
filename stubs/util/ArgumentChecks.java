// Stand-in for media3's Assertions.checkArgument.
package util;

public class ArgumentChecks {
    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }
}
