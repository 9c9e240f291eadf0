package com.follow.fxy.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

// The service ServiceModule binds; its binder tells the app the service is up.
public final class RemoteService extends Service {
  /**
   * A plain Binder with no calls; only the link itself matters.
   */
  final Binder binder = new Binder();

  @Override
  public IBinder onBind(Intent intent) {
    return binder;
  }
}
