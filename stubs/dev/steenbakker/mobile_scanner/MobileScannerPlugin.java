// Stand-in for mobile_scanner's plugin class: its event handler (E0_2 kind 25) registers itself on the scanner event channel.
package dev.steenbakker.mobile_scanner;

import M3.E0_2;
import Y5.FlutterPlugin;
import Y5.FlutterPluginBinding;

public final class MobileScannerPlugin implements FlutterPlugin {
    public E0_2 handler;

    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
        handler = new E0_2(binding.binaryMessenger);
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
        ((b6.r_2) handler.Z).Z(null);
    }
}
