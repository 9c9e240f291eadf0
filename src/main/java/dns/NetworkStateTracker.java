/*
 * register asks for callbacks on networks with internet capability, through an adapter built on
 * this tracker. refresh rebuilds dnsServers from the entries in networkStates.
 */
package dns;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;

import app.netmonitor.NetworkCallbackAdapter;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

// Keeps every internet network's DNS servers; dnsServers holds those of the networks not yet expired.
public final class NetworkStateTracker {
    /**
     * ConcurrentHashMap iteration in refresh does not throw if entries change meanwhile.
     */
    public final Map<Network, NetworkState> networkStates = new ConcurrentHashMap<>();
    /**
     * Replaced as a whole and never edited in place; volatile makes the newest list visible to
     * readers on other threads.
     */
    public volatile List<Object> dnsServers = new ArrayList<>();
    public NetworkCallbackAdapter callback;

    public void register(ConnectivityManager cm) {
        callback = new NetworkCallbackAdapter(this, 2);
        cm.registerNetworkCallback(new NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build(), callback);
    }

    public void unregister(ConnectivityManager cm) {
        // Precondition: register has run, since callback is only set there.
        cm.unregisterNetworkCallback(callback);
    }

    public void refresh() {
        long now = System.currentTimeMillis();
        // LinkedHashSet drops servers shared by several networks while keeping first-seen order;
        // for example, the lists [a, b] and [b, c] give [a, b, c].
        LinkedHashSet<Object> servers = new LinkedHashSet<>();
        for (NetworkState state : networkStates.values()) {
            // An entry with expiresAt 0 always counts; any other entry counts only while its time
            // is still ahead of now.
            if (state.expiresAt == 0L || state.expiresAt > now) {
                servers.addAll(state.dnsServers);
            }
        }
        dnsServers = new ArrayList<>(servers);
    }
}
