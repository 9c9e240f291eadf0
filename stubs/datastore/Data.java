// Stand-in for DataStore's Data state: the data read or written at a version.
package datastore;

public final class Data extends State {
  public final Object value;

  public Data(Object value, int version) {
    super(version);
    this.value = value;
  }
}
