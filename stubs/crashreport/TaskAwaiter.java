// Stand-in for Crashlytics' awaitEvenIfOnMainThread: blocks up to a few seconds for a task.
package crashreport;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import tasks.PendingTask;

public final class TaskAwaiter {
    public static Object await(PendingTask task) throws InterruptedException, TimeoutException, ExecutionException {
        CountDownLatch done = new CountDownLatch(1);
        task.addOnCompleteListener(Runnable::run, done::countDown);
        if (!done.await(3, TimeUnit.SECONDS)) throw new TimeoutException();
        if (task.getException() != null) throw new ExecutionException(task.getException());
        return task.getResult();
    }
}
