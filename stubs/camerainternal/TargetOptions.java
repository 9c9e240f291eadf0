// Stand-in for the camera library's TargetConfig option keys.
package camerainternal;

public interface TargetOptions {
    String TARGET_CLASS = "camerax.core.target.class";
    String TARGET_NAME = "camerax.core.target.name";
}
