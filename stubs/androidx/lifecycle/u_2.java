// Stand-in for AndroidX LifecycleRegistry: holds the current state d and the observers added.
package androidx.lifecycle;

import java.util.ArrayList;
import java.util.List;

public class u_2 extends m_2 {
  public l_2 d = l_2.INITIALIZED;
  public final List observers = new ArrayList();

  @Override
  public void a(Object observer) {
    observers.add(observer);
  }
}
