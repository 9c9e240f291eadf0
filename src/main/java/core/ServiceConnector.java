/*
 * ServiceConnection wrapper that remembers whether bindService succeeded, so that unbinding only
 * calls unbindService after a successful bind.
 */
package core;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import kotlin.jvm.functions.Function1;

// Binds intent's service; gives onConnected its binder and onDisconnected its class name when the link is lost.
public final class ServiceConnector implements ServiceConnection {
  public final Intent intent;
  final Function1 onDisconnected;
  final Function1 onConnected;
  boolean bound;

  public ServiceConnector(Intent intent, Function1 onDisconnected, Function1 onConnected) {
    this.intent = intent;
    this.onDisconnected = onDisconnected;
    this.onConnected = onConnected;
  }

  public boolean bind(Context context) {
    // BIND_AUTO_CREATE starts the service if needed. bound records the platform's answer, so a
    // failed bind leaves it false.
    return bound = context.bindService(intent, this, Context.BIND_AUTO_CREATE);
  }

  public void unbind(Context context) {
    // unbindService throws for a connection that is not registered, so the flag guards the call
    // and a second unbind does nothing.
    if (bound) context.unbindService(this);
    bound = false;
  }

  @Override
  public void onServiceConnected(ComponentName name, IBinder binder) {
    onConnected.invoke(binder);
  }

  @Override
  public void onServiceDisconnected(ComponentName name) {
    // Requires an explicit intent, because the class name is read from its component.
    onDisconnected.invoke(intent.getComponent().getClassName());
  }
}
