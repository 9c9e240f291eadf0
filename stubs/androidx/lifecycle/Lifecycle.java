// Stand-in for AndroidX Lifecycle: observers can be added.
package androidx.lifecycle;

public abstract class Lifecycle {
  public abstract void addObserver(Object observer);
}
