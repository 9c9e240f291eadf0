// Stand-in for DataStore's PreferencesKeys: makes a key from its name.
package datastore;

public final class PreferencesKeys {
  public static PreferencesKey key(String name) {
    return new PreferencesKey(name);
  }
}
