// Stand-in for the camera library's CameraConfig: its options; the option that holds the use-case config factory.
package camerainternal;

public class CameraConfig extends cameraimpl.MutableOptions {
    public static final String OPTION_USECASE_CONFIG_FACTORY = "camerax.core.camera.useCaseConfigFactory";
}
