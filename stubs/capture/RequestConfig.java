// Stand-in for the camera library's CaptureConfig: the template, surfaces and options of a request.
package capture;

import cameraimpl.ReadableConfig;

import java.util.List;

public class RequestConfig {
    public final int templateType;
    public final List<Object> surfaces;
    public final ReadableConfig options;

    public RequestConfig(int templateType, List<Object> surfaces, ReadableConfig options) {
        this.templateType = templateType;
        this.surfaces = surfaces;
        this.options = options;
    }
}
