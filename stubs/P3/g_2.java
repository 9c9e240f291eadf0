// Stand-in for Play services' SuccessContinuation under its shrunk name: q maps a result to the next task.
package P3;

import tasks.PendingTask;

public interface g_2 {
    PendingTask q(Object result) throws Exception;
}
