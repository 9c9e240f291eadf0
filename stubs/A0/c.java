// Stand-in for DataStore's MutablePreferences (and Preferences): a map of keys to values, frozen once stored.
package A0;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class c {
  public final Map a = new LinkedHashMap();
  public boolean frozen;

  public Map a() {
    return Collections.unmodifiableMap(a);
  }

  public void b() {
    if (frozen) throw new IllegalStateException("Preferences are read-only once stored");
  }

  public Object d(g_2 key) {
    b();
    return a.remove(key);
  }

  public Object get(g_2 key) {
    return a.get(key);
  }

  public void set(g_2 key, Object value) {
    b();
    a.put(key, value);
  }
}
