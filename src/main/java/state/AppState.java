package state;

import app.platform.ServiceFactory;
import kotlin.Lazy;
import kotlin.LazyKt;

// connected follows the remote service's connection once watch has started the state job.
public final class AppState {
  public static final AppState INSTANCE = new AppState();
  public final Lazy watch = LazyKt.lazy(new ServiceFactory(2));
  /**
   * volatile because StateJob's collector writes it while other threads read it.
   */
  public volatile boolean connected;
}
