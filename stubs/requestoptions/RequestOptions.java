// Stand-in for the camera library's camera2 request options: a config keyed by capture-request key names.
package requestoptions;

import android.hardware.camera2.CaptureRequest;

import cameraimpl.OptionsSnapshot;

public class RequestOptions extends OptionsSnapshot {
    public RequestOptions(OptionsSnapshot options) {
        super(options);
    }

    public static String keyFor(CaptureRequest.Key<?> key) {
        return "camera2.captureRequest.option." + key.getName();
    }
}
