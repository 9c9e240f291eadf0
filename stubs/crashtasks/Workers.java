// Stand-in for Crashlytics' workers: the common queue and its executor, and the network queue.
package crashtasks;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class Workers {
    public final TaskQueue commonQueue, networkQueue;

    public Workers(ExecutorService common, ExecutorService network) {
        commonQueue = new TaskQueue(common);
        networkQueue = new TaskQueue(network);
    }

    public Executor getCommonExecutor() {
        return commonQueue.executor;
    }
}
