// Stand-in for DataStore's Preferences.Key: a key named name, equal to any key of the same name.
package datastore;

public final class PreferencesKey {
  public final String name;

  public PreferencesKey(String name) {
    this.name = name;
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof PreferencesKey && ((PreferencesKey) o).name.equals(name);
  }

  @Override
  public int hashCode() {
    return name.hashCode();
  }

  @Override
  public String toString() {
    return name;
  }
}
