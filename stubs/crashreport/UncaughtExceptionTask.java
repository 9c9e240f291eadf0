// Stand-in for Crashlytics' fatal-crash job: writes the crash into the reports folder, then sends once settings arrive.
package crashreport;

import crashsettings.SettingsProvider;
import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import tasks.PendingTask;
import tasks.Tasks;

public class UncaughtExceptionTask implements Callable<PendingTask> {
    private final CrashController controller;
    private final long timestampMillis;
    private final Throwable error;
    private final Thread thread;
    private final SettingsProvider settings;

    public UncaughtExceptionTask(CrashController controller, long timestampMillis, Throwable error, Thread thread, SettingsProvider settings) {
        this.controller = controller;
        this.timestampMillis = timestampMillis;
        this.error = error;
        this.thread = thread;
        this.settings = settings;
    }

    @Override
    public PendingTask call() throws Exception {
        StringWriter trace = new StringWriter();
        error.printStackTrace(new PrintWriter(trace));
        File report = new File(controller.fileStore.reportsDir, "crash_" + timestampMillis + ".txt");
        Files.write(report.toPath(), ("thread " + thread.getName() + "\n" + trace).getBytes(StandardCharsets.UTF_8));
        // Unlike Crashlytics, this sends whether or not data collection is enabled, and moves the
        // report files itself instead of going through the reporting coordinator.
        return settings.getSettingsAsync().onSuccessTask(controller.worker.getCommonExecutor(), s -> {
            if (s != null) controller.sendReports();
            return Tasks.forResult(null);
        });
    }
}
