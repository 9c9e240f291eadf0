// Stand-in for DataStore<Preferences>: keeps the preferences in memory and in one file under the app's files.
package datastore;

import java.io.*;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;

public final class DataStore {
  final File file;
  final List migrations;
  Data state;

  public DataStore(File file, List migrations) {
    this.file = file;
    this.migrations = migrations;
  }

  /**
   * Gives the preferences directly, while the real store offers them as a Flow collected in a
   * coroutine.
   */
  public synchronized MutablePreferences getData() {
    if (state == null) {
      MutablePreferences prefs = new MutablePreferences();
      if (file.exists()) {
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
          for (Map.Entry e : ((Map<?, ?>) in.readObject()).entrySet()) prefs.preferencesMap.put(new PreferencesKey((String) e.getKey()), e.getValue());
        } catch (IOException | ClassNotFoundException e) {
          throw new IllegalStateException("Unreadable preferences " + file, e);
        }
      }
      for (Object m : migrations) {
        SharedPreferencesMigration migration = (SharedPreferencesMigration) m;
        if (migration.shouldRun(prefs)) migration.migrate(prefs);
      }
      write(prefs);
      state = new Data(prefs, 0);
    }
    return (MutablePreferences) state.value;
  }

  // Runs transform on a copy of the data and stores the copy only when transform returns.
  public synchronized Object edit(Function2 transform, Continuation continuation) {
    MutablePreferences next = new MutablePreferences();
    next.preferencesMap.putAll(getData().preferencesMap);
    if (transform.invoke(next, continuation) == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
      throw new UnsupportedOperationException("This store runs only transforms that do not suspend");
    }
    write(next);
    state = new Data(next, state.version + 1);
    return next;
  }

  void write(MutablePreferences prefs) {
    prefs.frozen = true;
    LinkedHashMap values = new LinkedHashMap();
    for (Object e : prefs.preferencesMap.entrySet()) values.put(((PreferencesKey) ((Map.Entry) e).getKey()).name, ((Map.Entry) e).getValue());
    file.getParentFile().mkdirs();
    // Writes a Java-serialized map of names to values, whereas the real store writes a protocol
    // buffer.
    try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
      out.writeObject(values);
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }
}
