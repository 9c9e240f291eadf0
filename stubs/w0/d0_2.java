// Stand-in for DataStore's State: a state of the store's data with its version a.
package w0;

public abstract class d0_2 {
  public final int a;

  protected d0_2(int version) {
    a = version;
  }
}
