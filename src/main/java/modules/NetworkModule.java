/*
 * Network module for a service. install registers a default-network callback and the DNS tracker
 * on the lazily obtained ConnectivityManager, and uninstall undoes both. The callback stores the
 * current default network. When the host context is a VpnService, the callback also sets that
 * network as the sole underlying network, or passes null when it is lost.
 */
package modules;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.VpnService;
import app.platform.PlatformFactory;
import dns.NetworkStateTracker;
import kotlin.Lazy;
import kotlin.LazyKt;

// Follows the default network; a VPN service gets it as its underlying network. While installed, tracker keeps
// every network's DNS servers.
public final class NetworkModule extends Module {
  /**
   * PlatformFactory kind 3 supplies the ConnectivityManager that is cast below; it is created on
   * first use.
   */
  public final Lazy connectivity = LazyKt.lazy(new PlatformFactory(this, 3));
  /**
   * Written from the callback thread and read elsewhere; volatile makes the newest value visible.
   */
  public volatile Network network;
  public final NetworkStateTracker tracker = new NetworkStateTracker();
  final ConnectivityManager.NetworkCallback callback = new ConnectivityManager.NetworkCallback() {
    @Override
    public void onAvailable(Network available) {
      use(available);
    }

    @Override
    public void onLost(Network lost) {
      // A loss of any other network is ignored, so only losing the tracked default clears it.
      if (lost.equals(network)) use(null);
    }
  };

  public NetworkModule(Context context) {
    super(context);
  }

  void use(Network next) {
    network = next;
    if (context instanceof VpnService) ((VpnService) context).setUnderlyingNetworks(next == null ? null : new Network[] {next});
  }

  /**
   * Install and uninstall must be paired, since unregistering a callback that was never registered
   * throws.
   */
  @Override
  public void install() {
    ((ConnectivityManager) connectivity.getValue()).registerDefaultNetworkCallback(callback);
    tracker.register((ConnectivityManager) connectivity.getValue());
  }

  @Override
  public void uninstall() {
    ((ConnectivityManager) connectivity.getValue()).unregisterNetworkCallback(callback);
    tracker.unregister((ConnectivityManager) connectivity.getValue());
  }
}
