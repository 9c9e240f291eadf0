// Stand-in for the camera library's FeatureGroupResolutionResult.Unsupported.
package resolution;

public final class UnsupportedResult implements ResolutionResult {
    public static final UnsupportedResult INSTANCE = new UnsupportedResult();

    private UnsupportedResult() {
    }
}
