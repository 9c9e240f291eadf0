// Stand-in for Crashlytics' FileStore: the common root (j0 in E0_2.kt) and the three report folders under it.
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

    public File getJ0() {
        return rootDir;
    }

    public File getL0() {
        return reportsDir;
    }

    public File getM0() {
        return priorityReportsDir;
    }

    public File getN0() {
        return nativeReportsDir;
    }

    // safeArrayToList: null (an unreadable folder) gives an empty list.
    public static List<File> m(File[] files) {
        return files == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(files));
    }
}
