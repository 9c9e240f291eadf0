// Stand-in for the camera library's StreamSharing use case: G lists a use case's capture types, its children's for a sharing one.
package streamsharing;

import cameraimpl.UseCaseSettings;

import java.util.ArrayList;
import java.util.List;

public class StreamSharingCase extends x.u0_2 {
    public final List<x.u0_2> children;

    public StreamSharingCase(D.W0_2 g, List<x.u0_2> children) {
        super(g);
        this.children = children;
    }

    public static List<Object> G(x.u0_2 useCase) {
        List<Object> types = new ArrayList<>();
        for (x.u0_2 u : useCase instanceof StreamSharingCase ? ((StreamSharingCase) useCase).children : List.of(useCase)) {
            types.add(u.g.retrieveOption(UseCaseSettings.CAPTURE_TYPE, null));
        }
        return types;
    }
}
