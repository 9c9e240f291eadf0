// Stand-in for the camera library's ResolvedFeatureGroup: a set of features.
package features;

import java.util.Set;

public class FeatureSet {
    public final Set<Object> features;

    public FeatureSet(Set<Object> features) {
        this.features = features;
    }
}
