// Stand-in for AndroidX core's OperationCanceledException: an unchecked exception with a message.
package androidx.core.os;

public class OperationCanceledException extends RuntimeException {
  public OperationCanceledException(String message) {
    super(message);
  }
}
