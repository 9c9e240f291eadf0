// Stand-in for Crashlytics' report persistence: the file store it writes to, and deleteFiles.
package crashfiles;

import java.io.File;
import java.util.List;

public class ReportPersistence {
    public final FileStore fileStore;

    public ReportPersistence(FileStore store) {
        fileStore = store;
    }

    public static void deleteFiles(List<File> files) {
        for (File f : files) f.delete();
    }
}
