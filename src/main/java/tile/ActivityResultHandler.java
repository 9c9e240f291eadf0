/*
 * Bridges an activity result back to the shared TileService: on an OK result for request code 1001
 * it starts a ServiceBlock coroutine on App.scope and does not wait for it.
 */
package tile;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import T2.App;

import android.app.Activity;
import android.content.Intent;

import channels.ActivityResultListener;

/**
 * Reacts only to request code 1001 with RESULT_OK; every other result is ignored but still
 * reported as handled.
 */
public final class ActivityResultHandler implements ActivityResultListener {
    public final TileService service;

    public ActivityResultHandler(TileService service) {
        this.service = service;
    }

    @Override
    public final boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            // launch returns at once, so this callback never holds up the activity's result
            // dispatch while the service work runs.
            BuildersKt.launch(App.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ServiceBlock(service, null, 3));
        }
        return true;
    }
}
