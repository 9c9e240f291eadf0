package app.service;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.reflect.KProperty;

import kotlin.jvm.internal.CallableReference;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import E.g_2;

import I3.G_2;

import kotlinx.coroutines.BuildersKt;

import android.content.Context;

import w0.h_2;

public final class DataStoreHolder {
  public static final KProperty[] properties;

  static {
    PropertyReference1Impl p0 = new PropertyReference1Impl(CallableReference.NO_RECEIVER, DataStoreHolder.class, "dataStore", "getDataStore(Landroid/content/Context;)Landroidx/datastore/core/DataStore;", 0);
    Reflection.property1(p0);
    properties = (new KProperty[]{p0});
  }
  public final h_2 store;
  public final String storeName;
  public final ThreadLocal threadLocal;

  public DataStoreHolder(Context context, String name) {
    Intrinsics.checkNotNullParameter(context, "context");
    Intrinsics.checkNotNullParameter(name, "name");
    this.storeName = name;
    this.threadLocal = new ThreadLocal();
    this.store = G_2.a(name, new g_2(this, 1), 10).a(context, properties[0]);
  }

  public final void edit(Function1 mutation) throws InterruptedException {
    A0.c preferences = (A0.c) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, new StoreEditJob(this, mutation, null, 0));
  }
}
