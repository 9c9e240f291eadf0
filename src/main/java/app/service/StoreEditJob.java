/*
 * Suspend lambda that edits the holder's data store once. It hands the store an edit job built
 * from arg, using edit-job kind 0 for its own kind 0 and kind 6 otherwise. It then suspends inside
 * edit with itself as the continuation.
 */
package app.service;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

// Kind 0 applies the mutation arg to the holder's store; kind 1 removes the keys listed in arg, or all for null.
public final class StoreEditJob extends SuspendLambda implements Function2<Object, Object, Object> {
  public final DataStoreHolder holder;
  public final Object arg;
  public final int kind;
  int label;

  public StoreEditJob(DataStoreHolder holder, Object arg, Continuation completion, int kind) {
    super(2, completion);
    this.holder = holder;
    this.arg = arg;
    this.kind = kind;
  }

  @Override
  public Continuation create(Object value, Continuation completion) {
    return new StoreEditJob(holder, arg, completion, kind);
  }

  @Override
  public Object invoke(Object scope, Object completion) {
    // create makes a fresh copy with its own label, and the scope argument is ignored.
    return ((StoreEditJob) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public Object invokeSuspend(Object result) {
    // A failed resumption rethrows here.
    ResultKt.throwOnFailure(result);
    // label guards re-entry. When edit suspends and later resumes this lambda, the second
    // invokeSuspend returns the edit's result instead of starting a second edit.
    if (label != 0) return result;
    label = 1;
    return holder.store.edit(new ServiceLaunchJob(arg, null, kind == 0 ? 0 : 6), this);
  }
}
