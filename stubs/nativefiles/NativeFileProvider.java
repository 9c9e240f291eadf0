// Stand-in for Crashlytics' native session file provider.
package nativefiles;

import crashmodel.ExitInfo;
import java.io.File;

public interface NativeFileProvider {
    File getAppFile();

    File getOsFile();

    File getDeviceFile();

    ExitInfo getExitInfo();

    File getMinidumpFile();

    File getSessionFile();

    File getMetadataFile();
}
