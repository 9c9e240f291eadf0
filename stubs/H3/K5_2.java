// Stand-in for Play services' Tasks: d(value) is a task already completed with value.
package H3;

import tasks.PendingTask;

public final class K5_2 {
    public static PendingTask d(Object value) {
        PendingTask task = new PendingTask();
        task.trySetResult(value);
        return task;
    }
}
