/*
 * Immutable holder of a single int that is set at construction.
 */
package k6;

public final class p_2 {
  public final int a;

  public p_2(int a) {
    this.a = a;
  }
}
