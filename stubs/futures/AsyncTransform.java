// Stand-in for the camera library's AsyncFunction: it is Guava's AsyncFunction, giving a PendingResult.
package futures;

import com.google.common.util.concurrent.AsyncFunction;

public interface AsyncTransform<I, O> extends AsyncFunction<I, O> {
}
