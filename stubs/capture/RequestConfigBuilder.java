// Stand-in for the camera library's CaptureConfig.Builder: later options replace earlier ones of the same key.
package capture;

import cameraimpl.OptionsSnapshot;
import cameraimpl.ReadableConfig;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class RequestConfigBuilder {
    public int templateType = -1;
    public final Set<Object> surfaces = new HashSet<>();
    private final MutableOptions options = MutableOptions.create();

    public void addOptions(ReadableConfig config) {
        options.options().putAll(config.options());
    }

    public RequestConfig build() {
        return new RequestConfig(templateType, new ArrayList<>(surfaces), OptionsSnapshot.from(options));
    }
}
