/*
 * Base class that registers a default-network callback adapter built on itself, and offers an
 * atomic changeCount to subclasses. unregister does nothing unless register ran, and clearing
 * callback makes a second call harmless.
 */
package probes;

import android.net.ConnectivityManager;

import app.netmonitor.NetworkCallbackAdapter;

import java.util.concurrent.atomic.AtomicInteger;

public class NetworkChangeCounter {
    public final AtomicInteger changeCount = new AtomicInteger();
    public NetworkCallbackAdapter callback;

    public void register(ConnectivityManager cm) {
        callback = new NetworkCallbackAdapter(this, 1);
        cm.registerDefaultNetworkCallback(callback);
    }

    public void unregister(ConnectivityManager cm) {
        if (callback != null) {
            cm.unregisterNetworkCallback(callback);
            callback = null;
        }
    }
}
