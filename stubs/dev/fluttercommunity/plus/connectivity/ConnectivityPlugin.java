// Stand-in for connectivity_plus's plugin class: puts ConnectivityObserver on the connectivity event channel and on connectivity broadcasts.
package dev.fluttercommunity.plus.connectivity;

import Y5.FlutterPlugin;
import Y5.FlutterPluginBinding;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import app.bridge.MultiHandler;
import app.netmonitor.ConnectivityObserver;
import b6.r_2;

public final class ConnectivityPlugin implements FlutterPlugin {
    public ConnectivityObserver observer;
    public r_2 channel;

    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
        Context context = binding.applicationContext;
        observer = new ConnectivityObserver(context, new MultiHandler(context.getSystemService(ConnectivityManager.class), 2));
        context.registerReceiver(observer, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION), Context.RECEIVER_EXPORTED);
        channel = new r_2(binding.binaryMessenger, "dev.fluttercommunity.plus/connectivity_status");
        channel.Z(observer);
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
        channel.Z(null);
        binding.applicationContext.unregisterReceiver(observer);
    }
}
