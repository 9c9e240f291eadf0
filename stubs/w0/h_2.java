// Stand-in for DataStore<Preferences>: keeps the preferences in memory and in one file under the app's files.
package w0;

import A0.c;
import A0.g_2;
import java.io.*;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;

public final class h_2 {
  final File file;
  final List migrations;
  d_2 state;

  public h_2(File file, List migrations) {
    this.file = file;
    this.migrations = migrations;
  }

  public synchronized c getData() {
    if (state == null) {
      c prefs = new c();
      if (file.exists()) {
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
          for (Map.Entry e : ((Map<?, ?>) in.readObject()).entrySet()) prefs.a.put(new g_2((String) e.getKey()), e.getValue());
        } catch (IOException | ClassNotFoundException e) {
          throw new IllegalStateException("Unreadable preferences " + file, e);
        }
      }
      for (Object m : migrations) {
        z0.m_2 migration = (z0.m_2) m;
        if (migration.shouldRun(prefs)) migration.migrate(prefs);
      }
      write(prefs);
      state = new d_2(prefs, 0);
    }
    return (c) state.b;
  }

  // Runs transform on a copy of the data and stores the copy only when transform returns.
  public synchronized Object edit(Function2 transform, Continuation continuation) {
    c next = new c();
    next.a.putAll(getData().a);
    if (transform.invoke(next, continuation) == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
      throw new UnsupportedOperationException("This store runs only transforms that do not suspend");
    }
    write(next);
    state = new d_2(next, state.a + 1);
    return next;
  }

  void write(c prefs) {
    prefs.frozen = true;
    LinkedHashMap values = new LinkedHashMap();
    for (Object e : prefs.a.entrySet()) values.put(((g_2) ((Map.Entry) e).getKey()).a, ((Map.Entry) e).getValue());
    file.getParentFile().mkdirs();
    try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
      out.writeObject(values);
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }
}
