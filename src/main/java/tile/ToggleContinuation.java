/*
 * Resumption state for TileService.toggle: invokeSuspend stores the resumed value, sets label's
 * sign bit and calls toggle again with this same continuation.
 */
package tile;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ToggleContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final TileService service;

    public ToggleContinuation(TileService service, ContinuationImpl completion) {
        super(completion);
        this.service = service;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        label |= Integer.MIN_VALUE;
        return TileService.toggle(service, this);
    }
}
