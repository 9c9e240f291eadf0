/*
 * Resumption state for TileService.refresh: invokeSuspend stores the resumed value, sets label's
 * sign bit and calls refresh again with this same continuation.
 */
package tile;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RefreshContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final TileService service;

    public RefreshContinuation(TileService service, ContinuationImpl completion) {
        super(completion);
        this.service = service;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        label |= Integer.MIN_VALUE;
        return TileService.refresh(service, this);
    }
}
