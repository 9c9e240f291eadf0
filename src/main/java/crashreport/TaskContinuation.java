package crashreport;

import java.util.concurrent.Callable;
import tasks.Continuation;
import tasks.PendingTask;

// Kind-numbered task continuation; kind 1 runs the queued job once the previous tail ends, whatever its outcome.
public class TaskContinuation implements Continuation {
    private final Object target;
    private final int kind;

    public TaskContinuation(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    @SuppressWarnings("unchecked")
    public PendingTask then(PendingTask previous) throws Exception {
        // Kind 1 ignores the result or failure of previous; other kinds return previous unchanged.
        return kind == 1 ? ((Callable<PendingTask>) target).call() : previous;
    }
}
