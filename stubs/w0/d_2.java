// Stand-in for DataStore's Data state: the data b read or written at version a.
package w0;

public final class d_2 extends d0_2 {
  public final Object b;

  public d_2(Object value, int version) {
    super(version);
    b = value;
  }
}
