// Stand-in for AndroidX core's OperationCanceledException: an unchecked exception with a message.
package E;

public class e_2 extends RuntimeException {
  public e_2(String message) {
    super(message);
  }
}
