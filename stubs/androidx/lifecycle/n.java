// Stand-in for AndroidX LifecycleCoroutineScopeImpl: a coroutine scope tied to lifecycle X.
package androidx.lifecycle;

import app.service.ServiceLaunchJob;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

public final class n implements CoroutineScope {
  public final m_2 X;
  final CoroutineContext context;

  public n(m_2 lifecycle, CoroutineContext context) {
    X = lifecycle;
    this.context = context;
  }

  @Override
  public CoroutineContext getCoroutineContext() {
    return context;
  }

  public Job register() {
    return BuildersKt.launch(this, EmptyCoroutineContext.INSTANCE, CoroutineStart.UNDISPATCHED, new ServiceLaunchJob(this, null, 4));
  }
}
