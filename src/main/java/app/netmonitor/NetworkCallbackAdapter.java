/*
 * One NetworkCallback serves three kinds of owner, chosen by kind. Kind 0 posts transport names to
 * a ConnectivityObserver's main-thread handler. Kind 1 increments a NetworkChangeCounter on link,
 * capability, availability and loss events. Other kinds keep a NetworkStateTracker's map from
 * Network to NetworkState and call refresh after each change; the link-property and losing updates
 * apply only for kind 2. Any event a kind does not handle falls through to the default
 * NetworkCallback behaviour.
 */
package app.netmonitor;

import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;

import app.bridge.MultiHandler;

import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.CollectionsKt;

import dispatch.DispatchRunnable;

import dns.NetworkState;
import dns.NetworkStateTracker;

import java.util.List;
import java.util.Map;

import probes.NetworkChangeCounter;

import scheduling.ScheduledRunnable;

public final class NetworkCallbackAdapter extends ConnectivityManager.NetworkCallback {
    // 0: owner is a ConnectivityObserver, 1: a NetworkChangeCounter, otherwise a NetworkStateTracker
    public final int kind;
    public final Object owner;

    public NetworkCallbackAdapter(Object callback, int coordinator) {
        kind = coordinator;
        owner = callback;
    }

    @Override
    public void onLinkPropertiesChanged(Network network, LinkProperties properties) {
        switch (kind) {
            case 1:
                // Kotlin's null checks throw on a null argument before the counter moves.
                Intrinsics.checkNotNullParameter(network, "network");
                Intrinsics.checkNotNullParameter(properties, "props");
                ((NetworkChangeCounter) owner).changeCount.incrementAndGet();
                return;
            case 2:
                Intrinsics.checkNotNullParameter(network, "network");
                Intrinsics.checkNotNullParameter(properties, "linkProperties");
                // States exist only for networks added by onAvailable; for an unknown network the
                // DNS update is skipped but refresh still runs.
                NetworkState state = (NetworkState) ((NetworkStateTracker) owner).networkStates.get(network);
                if (state != null) {
                    List dnsServers = properties.getDnsServers();
                    Intrinsics.checkNotNullExpressionValue(dnsServers, "getDnsServers(...)");
                    state.dnsServers = dnsServers;
                }
                ((NetworkStateTracker) owner).refresh();
                ((NetworkStateTracker) owner).getClass();
                super.onLinkPropertiesChanged(network, properties);
                return;
            default:
                super.onLinkPropertiesChanged(network, properties);
                return;
        }

    }

    @Override
    public void onLosing(Network network, int maxMsToLive) {
        switch (kind) {
            case 2:
                Intrinsics.checkNotNullParameter(network, "network");
                NetworkState state = (NetworkState) ((NetworkStateTracker) owner).networkStates.get(network);
                // Example: at 1,000,000 ms with maxMsToLive 30,000, expiresAt becomes 1,030,000.
                if (state != null)
                    state.expiresAt = System.currentTimeMillis() + maxMsToLive;

                ((NetworkStateTracker) owner).refresh();
                ((NetworkStateTracker) owner).getClass();
                super.onLosing(network, maxMsToLive);
                return;
            default:
                super.onLosing(network, maxMsToLive);
                return;
        }

    }

    @Override
    public void onCapabilitiesChanged(Network network, NetworkCapabilities capabilities) {
        switch (kind) {
            case 0:
                ConnectivityObserver observer = (ConnectivityObserver) owner;
                // The new capabilities are posted to the handler together with the observer rather
                // than emitted directly.
                observer.handler.post((Runnable) new DispatchRunnable(observer, MultiHandler.getTransportNames(capabilities), 13));
                return;
            case 1:
                Intrinsics.checkNotNullParameter(network, "network");
                Intrinsics.checkNotNullParameter(capabilities, "caps");
                ((NetworkChangeCounter) owner).changeCount.incrementAndGet();
                return;
            default:
                super.onCapabilitiesChanged(network, capabilities);
                return;
        }
    }

    @Override
    public final void onLost(Network network) {
        switch (kind) {
            case 0:
                ConnectivityObserver observer = (ConnectivityObserver) owner;
                // A loss is not reported at once; a ScheduledRunnable is posted to run 500 ms
                // later.
                observer.handler.postDelayed((Runnable) new ScheduledRunnable(observer, 12), 500L);
                return;
            case 1:
                Intrinsics.checkNotNullParameter(network, "network");
                ((NetworkChangeCounter) owner).changeCount.incrementAndGet();
                return;
            default:
                Intrinsics.checkNotNullParameter(network, "network");
                NetworkStateTracker tracker = (NetworkStateTracker) owner;
                // The network's state is dropped before refresh, so the refresh no longer sees it.
                tracker.networkStates.remove(network);
                tracker.refresh();
                tracker.getClass();
                super.onLost(network);
                return;
        }
    }

    @Override
    public final void onAvailable(Network network) {
        switch (kind) {
            case 0:
                ConnectivityObserver observer = (ConnectivityObserver) owner;
                ((ConnectivityObserver) observer).handler.post((Runnable) new DispatchRunnable(observer, MultiHandler.getTransportNames(((ConnectivityManager) observer.connectivity.target).getNetworkCapabilities(network)), 13));
                return;
            case 1:
                Intrinsics.checkNotNullParameter(network, "network");
                ((NetworkChangeCounter) owner).changeCount.incrementAndGet();
                return;
            default:
                Intrinsics.checkNotNullParameter(network, "network");
                Map statesMap = ((NetworkStateTracker) owner).networkStates;
                List emptyList = CollectionsKt.emptyList();
                // A new state starts with expiresAt 0 and no DNS servers until link properties
                // arrive. A repeated onAvailable for the same network replaces the stored state
                // and discards its DNS list and expiry.
                NetworkState state = new NetworkState();
                state.expiresAt = 0L;
                state.dnsServers = emptyList;
                statesMap.put(network, state);
                ((NetworkStateTracker) owner).refresh();
                super.onAvailable(network);
                return;
        }
    }
}
