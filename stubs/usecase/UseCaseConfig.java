// Stand-in for the camera library's UseCaseConfig: a use case's options (session type, target frame rate, strict frame rate, ...).
package usecase;

public class UseCaseConfig extends cameraimpl.MutableOptions implements cameraimpl.UseCaseSettings {
    public static final String OPTION_SESSION_TYPE = "camerax.core.useCase.sessionType";
    public static final String OPTION_TARGET_FRAME_RATE = "camerax.core.useCase.targetFrameRate";
    public static final String OPTION_IS_STRICT_FRAME_RATE_REQUIRED = "camerax.core.useCase.isStrictFrameRateRequired";
    public static final String FORMAT = "camerax.core.imageInput.inputFormat";
    public static final String STREAM_USE_CASE = "camerax.core.useCase.streamUseCase";
    public static final String STABILIZATION = "camerax.core.useCase.previewStabilizationMode";

    /**
     * Unset format gives 34 here; CameraX throws instead.
     */
    public int getInputFormat() {
        return (Integer) retrieveOption(FORMAT, 34);
    }

    public Object getStreamUseCase() {
        return retrieveOption(STREAM_USE_CASE, 0L);
    }

    public int getPreviewStabilizationMode() {
        return (Integer) retrieveOption(STABILIZATION, 0);
    }
}
