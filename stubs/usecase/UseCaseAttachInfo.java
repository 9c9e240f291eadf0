// Stand-in for the camera library's UseCaseAttachInfo: session config, use-case config, stream spec, capture types; whether attached and active.
package usecase;

import java.util.List;
import capture.SessionConfig;
import capture.StreamSpec;

public class UseCaseAttachInfo {
    public final SessionConfig sessionConfig;
    public final UseCaseConfig useCaseConfig;
    public final StreamSpec streamSpec;
    public final List<?> captureTypes;
    public boolean attached, active;

    public UseCaseAttachInfo(SessionConfig sessionConfig, UseCaseConfig useCaseConfig, StreamSpec streamSpec, List<?> captureTypes) {
        this.sessionConfig = sessionConfig;
        this.useCaseConfig = useCaseConfig;
        this.streamSpec = streamSpec;
        this.captureTypes = captureTypes;
    }
}
