// Stand-in for Crashlytics' worker: a serial queue of tasks chained on one executor.
package crashtasks;

import java.util.concurrent.ExecutorService;
import tasks.PendingTask;
import tasks.Tasks;

public class TaskQueue {
    public final Object lock = new Object();
    public final ExecutorService executor;
    public PendingTask tail = Tasks.forResult(null);

    public TaskQueue(ExecutorService executor) {
        this.executor = executor;
    }
}
