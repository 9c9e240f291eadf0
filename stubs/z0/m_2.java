// Stand-in for DataStore's SharedPreferencesMigration: moves the keys of a SharedPreferences file into the store.
package z0;

import A0.c;
import A0.g_2;
import android.content.Context;
import android.content.SharedPreferences;
import app.service.ServiceLaunchJob;
import java.util.Map;
import java.util.Set;

public final class m_2 {
  public static final Set a = new java.util.LinkedHashSet();
  final SharedPreferences source;
  final Set keys;

  public m_2(Context context, String name, Set keys) {
    this.source = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    this.keys = keys;
  }

  public boolean shouldRun(c prefs) {
    return (Boolean) new ServiceLaunchJob(keys, null, 8).invoke(prefs, null);
  }

  // Copies the keys not yet stored, then removes the migrated keys from the source.
  public void migrate(c prefs) {
    SharedPreferences.Editor editor = source.edit();
    for (Map.Entry<String, ?> e : source.getAll().entrySet()) {
      if (keys != a && !keys.contains(e.getKey())) continue;
      g_2 key = new g_2(e.getKey());
      if (prefs.get(key) == null) prefs.set(key, e.getValue());
      editor.remove(e.getKey());
    }
    editor.apply();
  }
}
