/*
 * Records a permission grant for request code 1002 on the shared TileService and, for every
 * permission result, cancels and clears the service's pending request.
 */
package tile;

import channels.RequestPermissionsResultListener;

public final class PermissionResultHandler implements RequestPermissionsResultListener {
    public final TileService service;

    public PermissionResultHandler(TileService service) {
        this.service = service;
    }

    @Override
    public final boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1002) {
            // Set from the request code alone; grantResults is not read.
            service.permissionGranted = true;
        }
        Cancellable pending = service.pendingRequest;
        if (pending != null) {
            pending.cancel();
        }
        service.pendingRequest = null;
        return true;
    }
}
