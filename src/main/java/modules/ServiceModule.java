/*
 * install first reads AppState.watch, whose first access starts the state job and whose later
 * accesses do nothing more. It then binds the remote service through the shared connector, and
 * uninstall unbinds it.
 */
package modules;

import android.content.Context;
import core.ServiceConnector;
import state.AppState;
import state.ServiceController;

// Binds the remote service and starts the app's state job.
public final class ServiceModule extends Module {
  public ServiceModule(Context context) {
    super(context);
  }

  ServiceConnector connector() {
    return (ServiceConnector) ServiceController.INSTANCE.connector.getValue();
  }

  @Override
  public void install() {
    AppState.INSTANCE.watch.getValue();
    connector().bind(context);
  }

  @Override
  public void uninstall() {
    connector().unbind(context);
  }
}
