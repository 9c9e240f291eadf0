// Stand-in for the camera library's result future: it is Guava's ListenableFuture.
package pending;

import com.google.common.util.concurrent.ListenableFuture;

public interface PendingResult<V> extends ListenableFuture<V> {
}
