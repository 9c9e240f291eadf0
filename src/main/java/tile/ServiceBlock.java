/*
 * Suspending block compiled into a state machine: invoke makes a fresh copy through create and
 * runs it, and invokeSuspend resumes at the step recorded in label.
 */
package tile;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;


// Kind 3 runs after the user's VPN consent: it starts the VPN service, then refreshes the tile.
public final class ServiceBlock extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Object target;
    public final int kind;
    /**
     * Resume point: 0 before the first run, 1 once refresh has been called; any other value
     * throws.
     */
    public int label;

    public ServiceBlock(Object target, Continuation completion, int kind) {
        super(2, completion);
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ServiceBlock) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new ServiceBlock(target, completion, kind);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        TileService service = (TileService) target;
        switch (label) {
            case 0:
                // Starting the service first means the 300 ms wait inside refresh comes after the
                // start request.
                ResultKt.throwOnFailure(result);
                service.startVpn();
                label = 1;
                result = TileService.refresh(service, this);
                // If refresh suspended, the marker goes up to the caller, and the next
                // invokeSuspend call arrives with label 1 and refresh's outcome.
                if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return result;
                }
            case 1:
                ResultKt.throwOnFailure(result);
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }
}
