// Stand-in for the camera library's CameraConfig: its options; a is the use-case config factory option.
package D;

public class w_2 extends cameraimpl.MutableOptions {
    public static final String a = "camerax.core.camera.useCaseConfigFactory";
}
