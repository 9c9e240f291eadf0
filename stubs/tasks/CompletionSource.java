// Stand-in for Play services' TaskCompletionSource: owns a task its holder completes.
package tasks;

public class CompletionSource {
    public final PendingTask task = new PendingTask();

    public boolean trySetResult(Object result) {
        return task.trySetResult(result);
    }
}
