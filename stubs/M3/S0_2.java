// Stand-in for the measurement library's trigger-URI registrar: a queue, backoff state, and the device's answer.
package M3;

import java.util.ArrayDeque;
import java.util.Collection;
import java.util.function.Function;

public class S0_2 {
    public final n0_2 X;
    public boolean o0, t0;
    public int p0 = 1;
    public D0_2 q0;
    // The device's registration service: the failure for a URI, or null when it is accepted.
    public Function<String, Throwable> registrar = uri -> null;
    private final ArrayDeque<z1_2> queue = new ArrayDeque<>();

    public S0_2(n0_2 host) {
        X = host;
    }

    public void r() {
    }

    public Collection<z1_2> P() {
        return queue;
    }

    public void Q() {
        r();
        z1_2 next = o0 ? null : queue.poll();
        if (next == null) return;
        o0 = true;
        Throwable failure = registrar.apply(next.X);
        E0_2 callback = new E0_2(this, next, 0);
        if (failure == null) callback.c(null);
        else callback.E(failure);
    }
}
