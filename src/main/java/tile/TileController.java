/*
 * TileService.refresh calls update and compares its integer result with Tile.STATE_ACTIVE, so
 * state also keeps the last value the tile was given.
 */
package tile;

import android.service.quicksettings.Tile;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.DelayKt;

// Holds the tile's state. update waits for a started or stopped service to settle, then reads the VPN state
// and gives the new tile state.
public final class TileController {
    public final TileService service;
    /**
     * Stays STATE_UNAVAILABLE until the first update finishes its wait.
     */
    public int state = Tile.STATE_UNAVAILABLE;

    public TileController(TileService service) {
        this.service = service;
    }

    public Object update(Continuation continuation) {
        UpdateContinuation c;
        // A matching continuation with the top bit of label set is this call being resumed;
        // removing the bit restores the saved step, otherwise a new frame wraps the caller.
        if (continuation instanceof UpdateContinuation && (((UpdateContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
            c = (UpdateContinuation) continuation;
            c.label -= Integer.MIN_VALUE;
        } else {
            c = new UpdateContinuation(this, (ContinuationImpl) continuation);
        }
        Object result = c.result;
        switch (c.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                c.label = 1;
                // label is set to 1 first, so a resumed call skips the delay and goes straight to
                // the read.
                result = DelayKt.delay(300L, c);
                if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return result;
                }
            case 1:
                ResultKt.throwOnFailure(result);
                // Any VpnService state other than 1 gives STATE_INACTIVE.
                state = service.isRunning() ? Tile.STATE_ACTIVE : Tile.STATE_INACTIVE;
                return state;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }
}
