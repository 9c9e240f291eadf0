package app.service;

import C6.l_2;

import D6.k_2;
import D6.o_2;
import D6.t_2;

import E.g_2;

import I3.G_2;

import L6.y_2;

import android.content.Context;

import w0.h_2;

public final class DataStoreHolder {
  public static final H6.c[] properties;

  static {
    o_2 p0 = new o_2(D6.c.X, DataStoreHolder.class, "dataStore", "getDataStore(Landroid/content/Context;)Landroidx/datastore/core/DataStore;", 0);
    t_2.a.getClass();
    properties = (new H6.c[]{p0});
  }
  public final h_2 store;
  public final String storeName;
  public final ThreadLocal threadLocal;

  public DataStoreHolder(Context context, String name) {
    k_2.e(context, "context");
    k_2.e(name, "name");
    this.storeName = name;
    this.threadLocal = new ThreadLocal();
    this.store = G_2.a(name, new g_2(this, 1), 10).a(context, properties[0]);
  }

  public final void edit(l_2 mutation) {
    A0.c preferences = (A0.c)y_2.p(new StoreEditJob(this, mutation, null, 0));
  }
}
