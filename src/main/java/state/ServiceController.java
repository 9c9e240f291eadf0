package state;

import android.os.IBinder;
import app.platform.ServiceFactory;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

// Holds the connection to the remote service: its binder while connected, null after a disconnect.
public final class ServiceController {
  public static final ServiceController INSTANCE = new ServiceController();
  public final Lazy connector = LazyKt.lazy(new ServiceFactory(1));
  /**
   * Starts at null, so AppState.connected reads false until a binder arrives.
   */
  public final MutableStateFlow remote = StateFlowKt.MutableStateFlow(null);
  public volatile String lastDisconnected;

  public void handleServiceConnected(IBinder binder) {
    remote.setValue(binder);
  }

  public void handleServiceDisconnected(String name) {
    // Set before remote is cleared, so by the time remote turns null the name is already stored.
    lastDisconnected = name;
    remote.setValue(null);
  }
}
