// Stand-in for Crashlytics' native session files: the per-session files in one folder, and the native core if any.
package nativesession;

import analytics.ValuePair;
import java.io.File;

public class SessionFileSet {
    public final ValuePair nativeCore;
    public final File metadataFile, sessionFile, appFile, deviceFile, osFile;

    public SessionFileSet(File sessionDir, ValuePair nativeCore) {
        this.nativeCore = nativeCore;
        metadataFile = new File(sessionDir, "metadata.json");
        sessionFile = new File(sessionDir, "session.json");
        appFile = new File(sessionDir, "app.json");
        deviceFile = new File(sessionDir, "device.json");
        osFile = new File(sessionDir, "os.json");
    }
}
