package state;

import android.os.IBinder;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

// Kind 2: hands the binder of a newly connected remote service to ServiceController.
public final class ConnectedHandler implements Function1 {
  public final int kind;

  public ConnectedHandler(int kind) {
    this.kind = kind;
  }

  @Override
  public Object invoke(Object binder) {
    // The binder becomes ServiceController.remote, which StateJob mirrors into AppState.connected.
    ServiceController.INSTANCE.handleServiceConnected((IBinder) binder);
    return Unit.INSTANCE;
  }
}
