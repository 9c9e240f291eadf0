// Stand-in for AndroidX Lifecycle.State: the states in lifecycle order.
package androidx.lifecycle;

public enum l_2 {
  DESTROYED, INITIALIZED, CREATED, STARTED, RESUMED
}
