// Stand-in for the camera library's OptionsBundle under its capture-side name: from() is OptionsSnapshot.from.
package capture;

public class ImmutableOptions extends cameraimpl.OptionsSnapshot {
    private ImmutableOptions(cameraimpl.ReadableConfig config) {
        super(config);
    }
}
