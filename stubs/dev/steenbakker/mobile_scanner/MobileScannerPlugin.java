// Stand-in for mobile_scanner's plugin class: its event handler (MultiCallback kind 25) registers itself on the scanner event channel;
// on an activity, the method channel's "request" asks for the camera permission. The camera and detector are a device,
// not here: their caller hands the barcodes they read to onBarcodes.
package dev.steenbakker.mobile_scanner;

import app.bridge.MultiCallback;
import embedding.ActivityAware;
import embedding.ActivityPluginBinding;
import embedding.FlutterPlugin;
import embedding.FlutterPluginBinding;
import app.bridge.MultiHandler;
import channels.MethodChannel;
import java.util.List;
import java.util.Map;

public final class MobileScannerPlugin implements FlutterPlugin, ActivityAware {
    public MultiCallback handler;
    public final MobileScannerPermissions permissions = new MobileScannerPermissions();
    MethodChannel methods;

    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
        handler = new MultiCallback(binding.binaryMessenger);
        methods = new MethodChannel(binding.binaryMessenger, "dev.steenbakker.mobile_scanner/scanner/method");
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
        ((channels.EventChannel) handler.owner).setStreamHandler(null);
    }

    @Override
    public void onAttachedToActivity(ActivityPluginBinding binding) {
        methods.setMethodCallHandler((call, result) -> {
            if ("request".equals(call.method)) {
                permissions.requestPermission(binding, new MultiHandler(result, 19));
            } else {
                result.notImplemented();
            }
        });
    }

    @Override
    public void onDetachedFromActivity() {
        methods.setMethodCallHandler(null);
    }

    public void onBarcodes(List<Map<String, Object>> barcodes) {
        handler.publishEvent(Map.of("name", "barcode", "data", barcodes));
    }
}
