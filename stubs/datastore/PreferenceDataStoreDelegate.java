// Stand-in for DataStore's preferencesDataStore delegate: one store per file, made on first use.
package datastore;

import android.content.Context;
import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import kotlin.jvm.functions.Function1;
import kotlin.reflect.KProperty;

public final class PreferenceDataStoreDelegate {
  static final Map<String, DataStore> stores = new HashMap<>();
  final String name;
  final Function1 produceMigrations;

  PreferenceDataStoreDelegate(String name, Function1 produceMigrations) {
    this.name = name;
    this.produceMigrations = produceMigrations;
  }

  public static PreferenceDataStoreDelegate preferencesDataStore(String name, Function1 produceMigrations, int defaults) {
    return new PreferenceDataStoreDelegate(name, produceMigrations);
  }

  public DataStore getValue(Context thisRef, KProperty property) {
    Context app = thisRef.getApplicationContext();
    File file = new File(app.getFilesDir(), "datastore/" + name + ".preferences_pb");
    synchronized (stores) {
      // Delegates for one file share a store here, while the real library fails when two active
      // stores use one file.
      DataStore store = stores.get(file.getPath());
      if (store == null) stores.put(file.getPath(), store = new DataStore(file, (List) produceMigrations.invoke(app)));
      return store;
    }
  }
}
