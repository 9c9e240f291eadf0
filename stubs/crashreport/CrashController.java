// Stand-in for Crashlytics' controller: files, workers, the gating tasks and report sending.
package crashreport;

import android.util.Log;
import crashfiles.FileStore;
import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class CrashController {
    public static final FilenameFilter s = (dir, name) -> name.startsWith(".ae");
    public final FileStore fileStore;
    public final B4.d_2 worker;
    public final Coordinator m;
    public final DataCollection b = new DataCollection();
    public final P3.i_2 q = new P3.i_2();
    // The report server cannot be had: reports go to this folder on this machine; null means unreachable.
    public File reportEndpoint;

    public CrashController(FileStore fileStore, B4.d_2 worker) {
        this.fileStore = fileStore;
        this.worker = worker;
        m = new Coordinator(new G4.a_2(fileStore));
    }

    public FileStore getG() {
        return fileStore;
    }

    public B4.d_2 getE() {
        return worker;
    }

    // Moves every report of the three report folders to the endpoint; returns how many went.
    public int sendReports() {
        if (reportEndpoint == null) {
            Log.w("FirebaseCrashlytics", "Report endpoint unreachable; reports kept.");
            return 0;
        }
        int sent = 0;
        for (File dir : new File[] {fileStore.reportsDir, fileStore.priorityReportsDir, fileStore.nativeReportsDir}) {
            for (File f : FileStore.m(dir.listFiles())) {
                try {
                    Files.move(f.toPath(), new File(reportEndpoint, f.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
                    sent++;
                } catch (IOException e) {
                    Log.e("FirebaseCrashlytics", "Failed to send report " + f.getName(), e);
                }
            }
        }
        return sent;
    }

    public static class Coordinator {
        public final G4.a_2 Z;

        Coordinator(G4.a_2 persistence) {
            Z = persistence;
        }
    }

    public static class DataCollection {
        public final P3.i_2 g = new P3.i_2();
    }
}
