// Stand-in for AndroidX concurrent-futures' CallbackToFutureAdapter.Completer: a sets the future, b fails it; the first call wins.
package U;

import java.util.concurrent.CompletableFuture;

public class h_2 {
    public final CompletableFuture<Object> future = new CompletableFuture<>();

    public boolean a(Object value) {
        return future.complete(value);
    }

    public boolean b(Throwable t) {
        return future.completeExceptionally(t);
    }
}
