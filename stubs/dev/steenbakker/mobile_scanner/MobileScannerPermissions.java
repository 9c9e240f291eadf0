// Stand-in for mobile_scanner's MobileScannerPermissions: whether a camera-permission request is ongoing, and its listener.
package dev.steenbakker.mobile_scanner;

import app.bridge.MultiCallback;
import embedding.ActivityPluginBinding;
import android.Manifest;
import android.content.pm.PackageManager;
import app.bridge.MultiHandler;
import channels.RequestPermissionsResultListener;

public class MobileScannerPermissions {
    public static final int REQUEST_CODE = 0x0786;
    public boolean ongoing;
    public Object listener;

    // Answers at once when a request is pending or the camera is allowed; otherwise asks the activity, and its result
    // reaches callback through the relay (MultiCallback.onResult): null when granted, the denied code otherwise.
    public void requestPermission(ActivityPluginBinding binding, MultiHandler callback) {
        if (ongoing) {
            callback.onResult("MOBILE_SCANNER_CAMERA_PERMISSION_REQUEST_PENDING");
            return;
        }
        if (binding.activity.checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            callback.onResult(null);
            return;
        }
        ongoing = true;
        MultiCallback relay = new MultiCallback(callback, this, 2);
        RequestPermissionsResultListener listener = new RequestPermissionsResultListener() {
            @Override
            public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
                if (requestCode != REQUEST_CODE) {
                    return false;
                }
                binding.removeRequestPermissionsResultListener(this);
                boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
                relay.onResult(granted ? null : "MOBILE_SCANNER_CAMERA_PERMISSION_DENIED");
                return true;
            }
        };
        this.listener = listener;
        binding.addRequestPermissionsResultListener(listener);
        binding.activity.requestPermissions(new String[] {Manifest.permission.CAMERA}, REQUEST_CODE);
    }
}
