/*
 * Suspend lambda that collects ServiceController.remote and sets AppState.connected to whether the
 * latest binder is non-null. StateFlow collection never completes on its own, so the job stays
 * suspended in collect. When its scope is cancelled, the failed resumption rethrows at
 * throwOnFailure.
 */
package state;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.FlowCollector;

// Kind 0 mirrors ServiceController.remote into AppState.connected until its scope is cancelled.
public final class StateJob extends SuspendLambda implements Function2<Object, Object, Object> {
  public final int kind;

  public StateJob(int arity, Continuation completion, int kind) {
    super(arity, completion);
    this.kind = kind;
  }

  @Override
  public Continuation create(Object value, Continuation completion) {
    // Copies always get arity 2, whatever arity the original was given.
    return new StateJob(2, completion, kind);
  }

  @Override
  public Object invoke(Object scope, Object completion) {
    return ((StateJob) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public Object invokeSuspend(Object result) {
    ResultKt.throwOnFailure(result);
    // StateFlow conflates values, so the collector sees the current binder first and then only the
    // newest changes; a binder gives true, and null gives false.
    FlowCollector collector = (binder, c) -> {
      AppState.INSTANCE.connected = binder != null;
      return Unit.INSTANCE;
    };
    return ServiceController.INSTANCE.remote.collect(collector, this);
  }
}
