// Stand-in for the measurement library's trigger-URI registrar: a queue, backoff state, and the device's answer.
package analytics;

import java.util.ArrayDeque;
import java.util.Collection;
import java.util.function.Function;
import app.bridge.MultiCallback;

public class TriggerUriRegistrar {
    public final TriggerUriHost host;
    public boolean registering, backgroundRestricted;
    public int retryDelaySeconds = 1;
    public DelayedTask retryTask;
    // The device's registration service: the failure for a URI, or null when it is accepted.
    public Function<String, Throwable> registrar = uri -> null;
    private final ArrayDeque<TriggerUri> queue = new ArrayDeque<>();

    public TriggerUriRegistrar(TriggerUriHost host) {
        this.host = host;
    }

    public void checkOnWorker() {
    }

    public Collection<TriggerUri> getQueue() {
        return queue;
    }

    public void registerNext() {
        checkOnWorker();
        TriggerUri next = registering ? null : queue.poll();
        if (next == null) return;
        registering = true;
        Throwable failure = registrar.apply(next.uri);
        MultiCallback callback = new MultiCallback(this, next, 0);
        if (failure == null) callback.onSuccess(null);
        else callback.onFailure(failure);
    }
}
