// Stand-in for Play services' Tasks: forResult(value) is a task already completed with value.
package tasks;

public final class Tasks {
    public static PendingTask forResult(Object value) {
        PendingTask task = new PendingTask();
        task.trySetResult(value);
        return task;
    }
}
