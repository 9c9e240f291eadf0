// Stand-in for DataStore's SharedPreferencesMigration: moves the keys of a SharedPreferences file into the store.
package datastore;

import android.content.Context;
import android.content.SharedPreferences;
import app.service.ServiceLaunchJob;
import java.util.Map;
import java.util.Set;

public final class SharedPreferencesMigration {
  public static final Set MIGRATE_ALL_KEYS = new java.util.LinkedHashSet();
  final SharedPreferences source;
  final Set keys;

  public SharedPreferencesMigration(Context context, String name, Set keys) {
    this.source = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    this.keys = keys;
  }

  public boolean shouldRun(MutablePreferences prefs) {
    return (Boolean) new ServiceLaunchJob(keys, null, 8).invoke(prefs, null);
  }

  // Copies the keys not yet stored, then removes the migrated keys from the source.
  public void migrate(MutablePreferences prefs) {
    SharedPreferences.Editor editor = source.edit();
    for (Map.Entry<String, ?> e : source.getAll().entrySet()) {
      if (keys != MIGRATE_ALL_KEYS && !keys.contains(e.getKey())) continue;
      PreferencesKey key = new PreferencesKey(e.getKey());
      if (prefs.get(key) == null) prefs.set(key, e.getValue());
      editor.remove(e.getKey());
    }
    // An emptied source file stays, unlike DataStore, which deletes it.
    editor.apply();
  }
}
