package tile;

import kotlin.jvm.internal.Intrinsics;

import Y5.FlutterPlugin;
import Y5.FlutterPluginBinding;

import c6.MethodCall;
import c6.MethodCallHandler;
import c6.MethodChannel;
import c6.Result;

public final class TilePlugin implements FlutterPlugin, MethodCallHandler {
    public MethodChannel channel;

    @Override
    public final void onAttachedToEngine(FlutterPluginBinding binding) {
        Intrinsics.checkNotNullParameter(binding, "flutterPluginBinding");
        // The channel name must match the one used on the Dart side, or calls never reach this
        // handler.
        channel = new MethodChannel(binding.binaryMessenger, "com.follow.fxy/tile");
        channel.setMethodCallHandler(this);
    }

    @Override
    public final void onDetachedFromEngine(FlutterPluginBinding binding) {
        Intrinsics.checkNotNullParameter(binding, "binding");
        MethodChannel channel = this.channel;
        // Detaching before attaching leaves the channel unset and throws here.
        if (channel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("channel");
            throw null;
        }
        channel.setMethodCallHandler(null);
    }

    @Override
    public final void onMethodCall(MethodCall methodCall, Result rawResult) {
        // No method is answered on this channel: every call gets the plain notImplemented reply.
        Intrinsics.checkNotNullParameter(methodCall, "call");
        rawResult.notImplemented();
    }
}
