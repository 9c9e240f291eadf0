// Stand-in for connectivity_plus's plugin class: puts ConnectivityObserver on the connectivity event channel and on connectivity broadcasts.
package dev.fluttercommunity.plus.connectivity;

import embedding.FlutterPlugin;
import embedding.FlutterPluginBinding;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import app.bridge.MultiHandler;
import app.netmonitor.ConnectivityObserver;
import channels.EventChannel;

public final class ConnectivityPlugin implements FlutterPlugin {
    public ConnectivityObserver observer;
    public EventChannel channel;

    /**
     * Sets up the event channel only, while the real plugin also answers a method channel for
     * one-off checks.
     */
    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
        Context context = binding.applicationContext;
        observer = new ConnectivityObserver(context, new MultiHandler(context.getSystemService(ConnectivityManager.class), 2));
        context.registerReceiver(observer, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION), Context.RECEIVER_EXPORTED);
        channel = new EventChannel(binding.binaryMessenger, "dev.fluttercommunity.plus/connectivity_status");
        channel.setStreamHandler(observer);
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
        channel.setStreamHandler(null);
        binding.applicationContext.unregisterReceiver(observer);
    }
}
