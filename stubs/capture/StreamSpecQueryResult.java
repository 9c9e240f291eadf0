// Stand-in for the camera library's StreamSpecQueryResult: the top frame rate and the stream spec per use case.
package capture;

import java.util.Map;

public class StreamSpecQueryResult {
    public final int maxSupportedFrameRate;
    public final Map<?, ?> streamSpecs;

    public StreamSpecQueryResult(int maxSupportedFrameRate, Map<?, ?> streamSpecs) {
        this.maxSupportedFrameRate = maxSupportedFrameRate;
        this.streamSpecs = streamSpecs;
    }
}
