// Stand-in for Play services' Task: completes once; listeners and continuations run on their executors.
package tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class PendingTask {
    private final List<Runnable> waiting = new ArrayList<>();
    private boolean complete;
    private Object result;
    private Exception exception;

    public synchronized boolean isComplete() {
        return complete;
    }

    public synchronized boolean isSuccessful() {
        return complete && exception == null;
    }

    public synchronized Object getResult() {
        if (!complete) throw new IllegalStateException("Task is not yet complete");
        // Throws IllegalStateException here, where Play services throws RuntimeExecutionException
        // wrapping the failure.
        if (exception != null) throw new IllegalStateException(exception);
        return result;
    }

    public synchronized Exception getException() {
        return exception;
    }

    public boolean trySetResult(Object value) {
        return finish(value, null);
    }

    /**
     * A null exception is accepted and completes the task as a success; Play services rejects
     * null.
     */
    public boolean trySetException(Exception e) {
        return finish(null, e);
    }

    public void completeEmpty() {
        trySetResult(null);
    }

    private boolean finish(Object value, Exception e) {
        List<Runnable> run;
        synchronized (this) {
            if (complete) return false;
            complete = true;
            result = value;
            exception = e;
            run = new ArrayList<>(waiting);
            waiting.clear();
        }
        for (Runnable r : run) r.run();
        return true;
    }

    public PendingTask addOnCompleteListener(Executor executor, Runnable listener) {
        Runnable job = () -> executor.execute(listener);
        synchronized (this) {
            if (!complete) {
                waiting.add(job);
                return this;
            }
        }
        job.run();
        return this;
    }

    public PendingTask addOnSuccessListener(Executor executor, SuccessListener listener) {
        return addOnCompleteListener(executor, () -> {
            if (isSuccessful()) listener.onSuccess(result);
        });
    }

    // continueWithTask: the returned task completes as the continuation's task does.
    public PendingTask chain(Executor executor, Continuation continuation) {
        PendingTask next = new PendingTask();
        addOnCompleteListener(executor, () -> {
            try {
                PendingTask t = continuation.then(this);
                if (t == null) throw new NullPointerException("Continuation returned null");
                t.addOnCompleteListener(Runnable::run, () -> next.finish(t.result, t.exception));
            } catch (Exception e) {
                next.trySetException(e);
            }
        });
        return next;
    }

    // onSuccessTask: a failure passes through; a success runs the continuation on its result.
    public PendingTask onSuccessTask(Executor executor, SuccessContinuation continuation) {
        return chain(executor, t -> t.exception != null ? t : continuation.then(t.result));
    }
}
