// Stand-in for the camera library's FeatureGroupResolutionResult.Supported: the group found.
package resolution;

public class ResolvedResult implements ResolutionResult {
    public final features.FeatureSet group;

    public ResolvedResult(features.FeatureSet group) {
        this.group = group;
    }
}
