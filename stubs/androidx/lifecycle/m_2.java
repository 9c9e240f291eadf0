// Stand-in for AndroidX Lifecycle: a adds an observer.
package androidx.lifecycle;

public abstract class m_2 {
  public abstract void a(Object observer);
}
