/*
 * Function-reference object whose invoke passes the disconnected component's class name to
 * handleServiceDisconnected on the bound ServiceController.
 */
package state;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

// Kind 3: the reference ServiceController::handleServiceDisconnected.
public final class DisconnectedReference extends FunctionReferenceImpl implements Function1 {
  public final int kind;

  public DisconnectedReference(int arity, Object receiver, Class owner, String name, String signature, int flags, int unused, int kind) {
    super(arity, receiver, owner, name, signature, flags);
    this.kind = kind;
  }

  @Override
  public Object invoke(Object name) {
    ((ServiceController) getBoundReceiver()).handleServiceDisconnected((String) name);
    return Unit.INSTANCE;
  }
}
