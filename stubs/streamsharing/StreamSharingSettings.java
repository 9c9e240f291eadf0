// Stand-in for the camera library's StreamSharingConfig: the options it was built from.
package streamsharing;

import cameraimpl.OptionsSnapshot;
import cameraimpl.UseCaseSettings;

public class StreamSharingSettings extends OptionsSnapshot implements UseCaseSettings {
    public StreamSharingSettings(OptionsSnapshot options) {
        super(options);
    }
}
