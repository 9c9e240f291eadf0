/*
 * Resumption state for TileController.update: invokeSuspend stores the resumed value, sets label's
 * sign bit and calls update again on the controller with this same continuation.
 */
package tile;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class UpdateContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final TileController controller;

    public UpdateContinuation(TileController controller, ContinuationImpl completion) {
        super(completion);
        this.controller = controller;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        label |= Integer.MIN_VALUE;
        return controller.update(this);
    }
}
