// Stand-in for DataStore's MutablePreferences (and Preferences): a map of keys to values, frozen once stored.
package datastore;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class MutablePreferences {
  public final Map preferencesMap = new LinkedHashMap();
  public boolean frozen;

  public Map asMap() {
    return Collections.unmodifiableMap(preferencesMap);
  }

  public void checkNotFrozen() {
    if (frozen) throw new IllegalStateException("Preferences are read-only once stored");
  }

  public Object remove(PreferencesKey key) {
    checkNotFrozen();
    return preferencesMap.remove(key);
  }

  public Object get(PreferencesKey key) {
    return preferencesMap.get(key);
  }

  public void set(PreferencesKey key, Object value) {
    checkNotFrozen();
    preferencesMap.put(key, value);
  }
}
