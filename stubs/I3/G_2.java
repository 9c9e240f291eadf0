// Stand-in for DataStore's preferencesDataStore delegate: one store per file, made on first use.
package I3;

import android.content.Context;
import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import kotlin.jvm.functions.Function1;
import kotlin.reflect.KProperty;
import w0.h_2;

public final class G_2 {
  static final Map<String, h_2> stores = new HashMap<>();
  final String name;
  final Function1 produceMigrations;

  G_2(String name, Function1 produceMigrations) {
    this.name = name;
    this.produceMigrations = produceMigrations;
  }

  public static G_2 a(String name, Function1 produceMigrations, int defaults) {
    return new G_2(name, produceMigrations);
  }

  public h_2 a(Context thisRef, KProperty property) {
    Context app = thisRef.getApplicationContext();
    File file = new File(app.getFilesDir(), "datastore/" + name + ".preferences_pb");
    synchronized (stores) {
      h_2 store = stores.get(file.getPath());
      if (store == null) stores.put(file.getPath(), store = new h_2(file, (List) produceMigrations.invoke(app)));
      return store;
    }
  }
}
