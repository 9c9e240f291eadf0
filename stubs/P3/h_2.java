// Stand-in for Play services' Task implementation under its shrunk name: g is onSuccessTask.
package P3;

import java.util.concurrent.Executor;
import tasks.PendingTask;

public class h_2 extends PendingTask {
    public PendingTask g(Executor executor, g_2 continuation) {
        return onSuccessTask(executor, continuation);
    }
}
