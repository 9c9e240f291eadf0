// Stand-in for Crashlytics' workers: the common queue (a in E0_2.kt) and the network queue (c).
package B4;

import crashtasks.TaskQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class d_2 {
    public final TaskQueue commonQueue, c;

    public d_2(ExecutorService common, ExecutorService network) {
        commonQueue = new TaskQueue(common);
        c = new TaskQueue(network);
    }

    public Executor getA() {
        return commonQueue.executor;
    }
}
