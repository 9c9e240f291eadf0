/*
 * Single-method interface for work that can be cancelled.
 */
package tile;

public interface Cancellable {
    void cancel();
}
