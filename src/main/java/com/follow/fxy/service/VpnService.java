package com.follow.fxy.service;

import app.service.ServiceLaunchJob;
import modules.ModuleHost;

// state is 1 while an instance runs; running is the host of the running instance.
public final class VpnService extends android.net.VpnService {
  public static int state;
  public static ModuleHost running;
  public final ModuleHost host = new ModuleHost();

  @Override
  public void onCreate() {
    super.onCreate();
    state = 1;
    running = host;
    // Launched only after state and running point at this instance.
    host.launch(new ServiceLaunchJob(this, null, 3));
  }

  @Override
  public void onDestroy() {
    // Modules are removed before the statics are cleared.
    host.close();
    state = 0;
    running = null;
    super.onDestroy();
  }
}
