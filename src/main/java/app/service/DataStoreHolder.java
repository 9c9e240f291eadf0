/*
 * Opens a preferences DataStore under the given name through a property delegate, and exposes a
 * blocking edit that runs a mutation in StoreEditJob. The static properties array supplies the
 * KProperty that the delegate takes as its key when it resolves the store for a Context.
 */
package app.service;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.reflect.KProperty;

import kotlin.jvm.internal.CallableReference;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import datastore.PreferenceDataStoreDelegate;

import kotlinx.coroutines.BuildersKt;

import android.content.Context;

import datastore.DataStore;

public final class DataStoreHolder {
  public static final KProperty[] properties;

  static {
    PropertyReference1Impl p0 = new PropertyReference1Impl(CallableReference.NO_RECEIVER, DataStoreHolder.class, "dataStore", "getDataStore(Landroid/content/Context;)Landroidx/datastore/core/DataStore;", 0);
    Reflection.property1(p0);
    properties = (new KProperty[]{p0});
  }
  public final DataStore store;
  public final String storeName;
  public final ThreadLocal threadLocal;

  public DataStoreHolder(Context context, String name) {
    Intrinsics.checkNotNullParameter(context, "context");
    Intrinsics.checkNotNullParameter(name, "name");
    this.storeName = name;
    this.threadLocal = new ThreadLocal();
    // The store is resolved once per holder here, with StoreMigrations bound to this holder.
    this.store = PreferenceDataStoreDelegate.preferencesDataStore(name, new StoreMigrations(this, 1), 10).getValue(context, properties[0]);
  }

  public final void edit(Function1 mutation) throws InterruptedException {
    // runBlocking holds the calling thread until the edit job completes, and throws
    // InterruptedException if that thread is interrupted while waiting.
    BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, new StoreEditJob(this, mutation, null, 0));
  }
}
