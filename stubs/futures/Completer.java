// Stand-in for AndroidX concurrent-futures' CallbackToFutureAdapter.Completer: set completes the future, setException fails it; the first call wins.
package futures;

import java.util.concurrent.CompletableFuture;

public class Completer {
    public final CompletableFuture<Object> future = new CompletableFuture<>();

    public boolean set(Object value) {
        return future.complete(value);
    }

    public boolean setException(Throwable t) {
        return future.completeExceptionally(t);
    }
}
