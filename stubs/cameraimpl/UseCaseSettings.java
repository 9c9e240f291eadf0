// Stand-in for the camera library's UseCaseConfig: CAPTURE_TYPE is its capture-type option key.
package cameraimpl;

public interface UseCaseSettings {
    String CAPTURE_TYPE = "camerax.core.useCase.captureType";
}
