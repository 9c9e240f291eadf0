// Stand-in for the camera library's SessionConfig as a feature-group request: required features and use cases.
package featuregroups;

import java.util.List;
import java.util.Set;

public class ResolveRequest {
    public final Set<Object> features;
    public final List<Object> useCases;

    public ResolveRequest(Set<Object> features, List<Object> useCases) {
        this.features = features;
        this.useCases = useCases;
    }
}
