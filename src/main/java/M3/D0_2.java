package M3;

import android.os.Handler;
import android.os.Looper;

// Kind-numbered delayed task of the measurement host; kind 1 retries the queued trigger URIs.
public class D0_2 implements Runnable {
    private final S0_2 scheduler;
    private final int kind;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public D0_2(S0_2 scheduler, n0_2 host, int kind) {
        this.scheduler = scheduler;
        this.kind = kind;
    }

    // Replaces any pending run with one after delayMillis.
    public void b(long delayMillis) {
        handler.removeCallbacks(this);
        handler.postDelayed(this, delayMillis);
    }

    @Override
    public void run() {
        if (kind == 1) scheduler.Q();
    }
}
