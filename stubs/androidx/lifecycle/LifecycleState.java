// Stand-in for AndroidX Lifecycle.State: the states in lifecycle order.
package androidx.lifecycle;

public enum LifecycleState {
  DESTROYED, INITIALIZED, CREATED, STARTED, RESUMED
}
