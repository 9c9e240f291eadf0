// Stand-in for DataStore's State: a state of the store's data with its version.
package datastore;

public abstract class State {
  public final int version;

  protected State(int version) {
    this.version = version;
  }
}
