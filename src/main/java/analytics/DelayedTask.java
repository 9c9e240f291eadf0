package analytics;

import android.os.Handler;
import android.os.Looper;

// Kind-numbered delayed task of the measurement host; kind 1 retries the queued trigger URIs.
public class DelayedTask implements Runnable {
    private final TriggerUriRegistrar scheduler;
    private final int kind;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public DelayedTask(TriggerUriRegistrar scheduler, TriggerUriHost host, int kind) {
        this.scheduler = scheduler;
        this.kind = kind;
    }

    // Replaces any pending run with one after delayMillis.
    public void schedule(long delayMillis) {
        // Removing first keeps at most one pending run, so repeated scheduling never stacks
        // retries.
        handler.removeCallbacks(this);
        handler.postDelayed(this, delayMillis);
    }

    @Override
    public void run() {
        // Any kind other than 1 does nothing when run.
        if (kind == 1) scheduler.registerNext();
    }
}
