// Stand-in for the camera library's Futures: immediate(value) is a future already done with value.
package futures;

import com.google.common.util.concurrent.ForwardingListenableFuture;
import com.google.common.util.concurrent.Futures;
import pending.PendingResult;

public final class FutureUtils {
    public static <V> PendingResult<V> immediate(V value) {
        return new Done<>(value);
    }

    private static final class Done<V> extends ForwardingListenableFuture.SimpleForwardingListenableFuture<V> implements PendingResult<V> {
        Done(V value) {
            super(Futures.immediateFuture(value));
        }
    }
}
