// Stand-in for share_plus's plugin class: puts the share handler (MultiCallback kind 19) on its method channel, and on an activity
// lets the share helper start the chooser from it and takes the chooser's result (22643) with ShareResultListener.
package dev.fluttercommunity.plus.share;

import app.bridge.MultiCallback;
import embedding.ActivityAware;
import embedding.ActivityPluginBinding;
import embedding.FlutterPlugin;
import embedding.FlutterPluginBinding;
import app.platform.ShareResultListener;
import channels.MethodChannel;
import java.util.concurrent.atomic.AtomicBoolean;

public final class SharePlusPlugin implements FlutterPlugin, ActivityAware {
    public final ShareResultListener listener = new ShareResultListener();
    public MethodChannel channel;
    Share share;
    ActivityPluginBinding activityBinding;

    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
        listener.handled = new AtomicBoolean(true);
        share = new Share(binding.applicationContext, null);
        share.manager = listener;
        channel = new MethodChannel(binding.binaryMessenger, "dev.fluttercommunity.plus/share");
        channel.setMethodCallHandler(new MultiCallback(share, listener));
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
        channel.setMethodCallHandler(null);
    }

    @Override
    public void onAttachedToActivity(ActivityPluginBinding binding) {
        activityBinding = binding;
        share.activity = binding.activity;
        binding.addActivityResultListener(listener);
    }

    @Override
    public void onDetachedFromActivity() {
        activityBinding.removeActivityResultListener(listener);
        share.activity = null;
    }
}
