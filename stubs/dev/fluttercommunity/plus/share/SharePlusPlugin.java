// Stand-in for share_plus's plugin class: puts the share handler (E0_2 kind 19) on its method channel.
package dev.fluttercommunity.plus.share;

import M3.E0_2;
import Y5.FlutterPlugin;
import Y5.FlutterPluginBinding;
import app.platform.ShareResultListener;
import c6.MethodChannel;
import java.util.concurrent.atomic.AtomicBoolean;

public final class SharePlusPlugin implements FlutterPlugin {
    public final ShareResultListener listener = new ShareResultListener();
    public MethodChannel channel;

    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
        listener.handled = new AtomicBoolean(true);
        channel = new MethodChannel(binding.binaryMessenger, "dev.fluttercommunity.plus/share");
        channel.setMethodCallHandler(new E0_2(new D.i_2(binding.applicationContext, null), listener));
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
        channel.setMethodCallHandler(null);
    }
}
