// Stand-in for DataStore's Preferences.Key: a key named a, equal to any key of the same name.
package A0;

public final class g_2 {
  public final String a;

  public g_2(String name) {
    a = name;
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof g_2 && ((g_2) o).a.equals(a);
  }

  @Override
  public int hashCode() {
    return a.hashCode();
  }

  @Override
  public String toString() {
    return a;
  }
}
