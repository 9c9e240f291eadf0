package scheduling;

import android.net.ConnectivityManager;
import app.bridge.MultiHandler;
import app.netmonitor.ConnectivityObserver;

// The app's merged delayed Runnable; kind 12 sends the transport names of the network that is the default by now.
public final class ScheduledRunnable implements Runnable {
    public final Object owner;
    public final int kind;

    public ScheduledRunnable(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
        // owner must be a ConnectivityObserver whose connectivity target is a ConnectivityManager,
        // or the casts throw ClassCastException.
        ConnectivityObserver observer = (ConnectivityObserver) owner;
        ConnectivityManager manager = (ConnectivityManager) observer.connectivity.target;
        // The active network is read when the task runs, not when it was scheduled.
        observer.listener.emit(MultiHandler.getTransportNames(manager.getNetworkCapabilities(manager.getActiveNetwork())));
    }
}
