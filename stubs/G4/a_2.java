// Stand-in for Crashlytics' report persistence: the file store it writes to, and deleteFiles.
package G4;

import crashfiles.FileStore;
import java.io.File;
import java.util.List;

public class a_2 {
    public final FileStore b;

    public a_2(FileStore store) {
        b = store;
    }

    public static void a(List<File> files) {
        for (File f : files) f.delete();
    }
}
