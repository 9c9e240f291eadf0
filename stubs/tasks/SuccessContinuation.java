// Stand-in for Play services' SuccessContinuation: maps a result to the next task.
package tasks;

public interface SuccessContinuation {
    PendingTask then(Object result) throws Exception;
}
