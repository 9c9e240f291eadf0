/*
 * Reports the active network's transport names to an EventEmitter. startMonitoring stores the
 * sink, registers a kind-0 NetworkCallbackAdapter for the default network, and posts the current
 * transports. onCancel unregisters that callback. As a BroadcastReceiver, onReceive emits the
 * current transports directly once a listener exists.
 */
package app.netmonitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;

import app.bridge.MultiHandler;

import dispatch.DispatchRunnable;

import events.EventEmitter;
import events.EventStreamHandler;

public final class ConnectivityObserver extends BroadcastReceiver implements EventStreamHandler {
    public final Handler handler;
    public final MultiHandler connectivity;
    public NetworkCallbackAdapter callback;
    public EventEmitter listener;

    public ConnectivityObserver(Context context, MultiHandler connectivity) {
        // Bound to the main looper, so the updates posted here and by the callback run on the main
        // thread.
        this.handler = new Handler(Looper.getMainLooper());
        this.connectivity = connectivity;
    }


    @Override
    public final void startMonitoring(EventEmitter sink) {
        listener = sink;
        // The callback is kept in a field so that onCancel can unregister the same instance.
        callback = new NetworkCallbackAdapter(this, 0);
        ((ConnectivityManager) connectivity.target).registerDefaultNetworkCallback(callback);
        handler.post((Runnable) new DispatchRunnable(this,  MultiHandler.getTransportNames(((ConnectivityManager) connectivity.target).getNetworkCapabilities(((ConnectivityManager) connectivity.target).getActiveNetwork())), 13));
    }

    @Override
    public final void onCancel() {
        // The null check and reset make a second cancel, or a cancel before any start, do nothing.
        if(callback != null) {
            ((ConnectivityManager) connectivity.target).unregisterNetworkCallback(callback);
            callback = null;
        }
    }


    @Override
    public final void onReceive(Context context, Intent intent) {
        // Broadcasts that arrive before startMonitoring has set a listener are ignored.
        if(listener != null)
            listener.emit(MultiHandler.getTransportNames(((ConnectivityManager) connectivity.target).getNetworkCapabilities(((ConnectivityManager) connectivity.target).getActiveNetwork())));
    }
}
