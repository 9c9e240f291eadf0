// Stand-in for Crashlytics' worker: a serial queue of tasks chained on one executor (X in E0_2.kt).
package crashtasks;

import java.util.concurrent.ExecutorService;
import tasks.PendingTask;

public class TaskQueue {
    public final Object lock = new Object();
    public final ExecutorService executor, X;
    public PendingTask tail = H3.K5_2.d(null);

    public TaskQueue(ExecutorService executor) {
        this.executor = this.X = executor;
    }
}
