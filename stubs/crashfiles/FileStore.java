// Stand-in for Crashlytics' FileStore: the common root and the three report folders under it.
package crashfiles;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FileStore {
    public final File rootDir, reportsDir, priorityReportsDir, nativeReportsDir;

    public FileStore(File rootDir) {
        this.rootDir = dir(rootDir);
        reportsDir = dir(new File(rootDir, "reports"));
        priorityReportsDir = dir(new File(rootDir, "priority-reports"));
        nativeReportsDir = dir(new File(rootDir, "native-reports"));
    }

    private static File dir(File f) {
        f.mkdirs();
        return f;
    }

    // null (an unreadable folder) gives an empty list.
    public static List<File> safeArrayToList(File[] files) {
        return files == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(files));
    }
}
