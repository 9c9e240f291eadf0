// Stand-in for the camera library's UseCaseConfig: a use case's options (x session type, y target frame rate, z strict frame rate).
package D;

public class W0_2 extends cameraimpl.MutableOptions implements cameraimpl.UseCaseSettings {
    public static final String x = "camerax.core.useCase.sessionType";
    public static final String y = "camerax.core.useCase.targetFrameRate";
    public static final String z = "camerax.core.useCase.isStrictFrameRateRequired";
    public static final String FORMAT = "camerax.core.imageInput.inputFormat";
    public static final String STREAM_USE_CASE = "camerax.core.useCase.streamUseCase";
    public static final String STABILIZATION = "camerax.core.useCase.previewStabilizationMode";

    public int l() {
        return (Integer) retrieveOption(FORMAT, 34);
    }

    public Object n() {
        return retrieveOption(STREAM_USE_CASE, 0L);
    }

    public int s() {
        return (Integer) retrieveOption(STABILIZATION, 0);
    }
}
