// Stand-in for Play services' task Continuation (the continueWithTask form): gets the finished task, returns the next.
package tasks;

public interface Continuation {
    PendingTask then(PendingTask previous) throws Exception;
}
