// Stand-in for Crashlytics' controller: files, workers, the gating tasks and report sending.
package crashreport;

import android.util.Log;
import crashfiles.FileStore;
import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import tasks.CompletionSource;
import crashfiles.ReportPersistence;
import crashtasks.Workers;

public class CrashController {
    public static final FilenameFilter APP_EXCEPTION_MARKER_FILTER = (dir, name) -> name.startsWith(".ae");
    public final FileStore fileStore;
    public final Workers worker;
    public final Coordinator reportingCoordinator;
    public final DataCollection dataCollection = new DataCollection();
    public final CompletionSource unsentReportsHandled = new CompletionSource();
    // The report server cannot be had: reports go to this folder on this machine; null means unreachable.
    public File reportEndpoint;

    public CrashController(FileStore fileStore, Workers worker) {
        this.fileStore = fileStore;
        this.worker = worker;
        reportingCoordinator = new Coordinator(new ReportPersistence(fileStore));
    }

    // Moves every report of the three report folders to the endpoint; returns how many went.
    public int sendReports() {
        if (reportEndpoint == null) {
            Log.w("FirebaseCrashlytics", "Report endpoint unreachable; reports kept.");
            return 0;
        }
        int sent = 0;
        for (File dir : new File[] {fileStore.reportsDir, fileStore.priorityReportsDir, fileStore.nativeReportsDir}) {
            for (File f : FileStore.safeArrayToList(dir.listFiles())) {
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
        public final ReportPersistence persistence;

        Coordinator(ReportPersistence persistence) {
            this.persistence = persistence;
        }
    }

    public static class DataCollection {
        public final CompletionSource explicitlyApproved = new CompletionSource();
    }
}
