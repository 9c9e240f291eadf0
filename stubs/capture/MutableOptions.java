// Stand-in for the camera library's MutableOptionsBundle under its capture-side name: one type with cameraimpl.MutableOptions.
package capture;

public class MutableOptions extends cameraimpl.MutableOptions {
    public static MutableOptions create() {
        return new MutableOptions();
    }
}
