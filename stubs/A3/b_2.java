// Stand-in for DataStore's PreferencesKeys: makes a key from its name.
package A3;

import A0.g_2;

public final class b_2 {
  public static g_2 a(String name) {
    return new g_2(name);
  }
}
