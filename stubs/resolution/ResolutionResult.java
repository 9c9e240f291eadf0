// Stand-in for the camera library's FeatureGroupResolutionResult.
package resolution;

public interface ResolutionResult {
}
