/*
 * Unbound service whose lifetime drives a module host. Creation marks it running and starts launch
 * job kind 2 on the host. Destruction closes the host before clearing the static state.
 */
package com.follow.fxy.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import app.service.ServiceLaunchJob;
import modules.ModuleHost;

// state is 1 while an instance runs; running is the host of the running instance.
public final class CommonService extends Service {
  public static int state;
  public static ModuleHost running;
  public final ModuleHost host = new ModuleHost();

  @Override
  public void onCreate() {
    super.onCreate();
    state = 1;
    running = host;
    host.launch(new ServiceLaunchJob(this, null, 2));
  }

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }

  @Override
  public void onDestroy() {
    // Modules are uninstalled in reverse order while state still reads 1.
    host.close();
    state = 0;
    running = null;
    super.onDestroy();
  }
}
