// Stand-in for AndroidX LifecycleRegistry: holds the current state and the observers added.
package androidx.lifecycle;

import java.util.ArrayList;
import java.util.List;

public class LifecycleRegistry extends Lifecycle {
  public LifecycleState state = LifecycleState.INITIALIZED;
  public final List observers = new ArrayList();

  @Override
  public void addObserver(Object observer) {
    // Only records the observer; AndroidX also brings it up to the current state.
    observers.add(observer);
  }
}
