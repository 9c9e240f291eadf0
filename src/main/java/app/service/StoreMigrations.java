package app.service;

import android.content.Context;
import java.util.Collections;
import kotlin.jvm.functions.Function1;
import datastore.SharedPreferencesMigration;

// Kind 1: the migrations of a holder's store, which take over the SharedPreferences file of the same name.
public final class StoreMigrations implements Function1 {
  public final Object captured;
  public final int kind;

  public StoreMigrations(Object captured, int kind) {
    this.captured = captured;
    this.kind = kind;
  }

  @Override
  public Object invoke(Object context) {
    // A single migration copying every key; captured must be a DataStoreHolder and the argument a
    // Context.
    return Collections.singletonList(new SharedPreferencesMigration((Context) context, ((DataStoreHolder) captured).storeName, SharedPreferencesMigration.MIGRATE_ALL_KEYS));
  }
}
