// Stand-in for the camera library's StreamSharing use case: getCaptureTypes lists a use case's capture types, its children's for a sharing one.
package streamsharing;

import cameraimpl.UseCaseSettings;

import java.util.ArrayList;
import java.util.List;
import usecase.UseCase;
import usecase.UseCaseConfig;

public class StreamSharingCase extends UseCase {
    public final List<UseCase> children;

    public StreamSharingCase(UseCaseConfig config, List<UseCase> children) {
        super(config);
        this.children = children;
    }

    public static List<Object> getCaptureTypes(UseCase useCase) {
        List<Object> types = new ArrayList<>();
        for (UseCase u : useCase instanceof StreamSharingCase ? ((StreamSharingCase) useCase).children : List.of(useCase)) {
            types.add(u.currentConfig.retrieveOption(UseCaseSettings.CAPTURE_TYPE, null));
        }
        return types;
    }
}
