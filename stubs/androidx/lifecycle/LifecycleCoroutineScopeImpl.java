// Stand-in for AndroidX LifecycleCoroutineScopeImpl: a coroutine scope tied to a lifecycle.
package androidx.lifecycle;

import app.service.ServiceLaunchJob;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

public final class LifecycleCoroutineScopeImpl implements CoroutineScope {
  public final Lifecycle lifecycle;
  final CoroutineContext context;

  public LifecycleCoroutineScopeImpl(Lifecycle lifecycle, CoroutineContext context) {
    this.lifecycle = lifecycle;
    this.context = context;
  }

  @Override
  public CoroutineContext getCoroutineContext() {
    return context;
  }

  /**
   * AndroidX launches, on the main dispatcher, a block adding this scope as a lifecycle observer;
   * this launches ServiceLaunchJob undispatched instead.
   */
  public Job register() {
    return BuildersKt.launch(this, EmptyCoroutineContext.INSTANCE, CoroutineStart.UNDISPATCHED, new ServiceLaunchJob(this, null, 4));
  }
}
