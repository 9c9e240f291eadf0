/*
 * Method-channel plugin that answers network queries. Each call becomes a NetworkQueryTask on a
 * shared cached thread pool, with the call's name, type, data and packet arguments and the result.
 * The helpers pick the current non-VPN network and build an identity string from that network and
 * the change counter. They also find a global IPv6 address, geocode a place name to a country
 * code, and send a raw DNS packet over the chosen network. Attaching registers the change counter,
 * and detaching unregisters it.
 */
package tile;

import methodresults.Callback;

import T2.App;

import embedding.FlutterPlugin;
import embedding.FlutterPluginBinding;

import android.location.Address;
import android.location.Geocoder;
import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import app.iterables.AddressListUtils;
import app.iterables.IterableAdapter;

import channels.MethodCall;
import channels.MethodCallHandler;
import channels.MethodChannel;
import channels.Result;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.Inet6Address;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;

import probes.NetworkChangeCounter;

// Answers the network queries of the Dart side on a worker thread; replies are posted to the main looper.
// The network identity is the current network and the count of its changes, so it changes with the network.
public final class NetworkProbe extends NetworkChangeCounter implements FlutterPlugin, MethodCallHandler {
    /**
     * One pool for all instances. It creates threads as needed, so slow geocoder and DNS calls do
     * not queue behind each other.
     */
    public static final ExecutorService executor = Executors.newCachedThreadPool();
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Built from App.context at construction, so App.onCreate must have run before the plugin is
     * created.
     */
    public final ConnectivityManager connectivityManager = App.context.getSystemService(ConnectivityManager.class);
    public final Geocoder geocoder = new Geocoder(App.context);
    public MethodChannel channel;

    @Override
    public final void onAttachedToEngine(FlutterPluginBinding binding) {
        Intrinsics.checkNotNullParameter(binding, "flutterPluginBinding");
        channel = new MethodChannel(binding.binaryMessenger, "com.follow.fxy/network");
        channel.setMethodCallHandler(this);
        // Registering starts the change counting that networkIdentity reads.
        register(connectivityManager);
    }

    @Override
    public final void onDetachedFromEngine(FlutterPluginBinding binding) {
        Intrinsics.checkNotNullParameter(binding, "binding");
        // channel is set in onAttachedToEngine, so detaching must follow attaching.
        channel.setMethodCallHandler(null);
        unregister(connectivityManager);
    }

    @Override
    public final void onMethodCall(MethodCall call, Result result) {
        // Returns at once, and the worker replies later through the result.
        executor.execute(new NetworkQueryTask(call, this, call.argument("name"), call.argument("type"), call.argument("data"),
                call.argument("packet"), (Callback) result, 0));
    }

    public String networkIdentity() {
        Network network = currentNetwork();
        // Network's text form is its id; for example, network 100 after 3 changes gives "100/3". A
        // new network or another change gives a different string, and no network gives null.
        return network == null ? null : network + "/" + changeCount.get();
    }

    boolean isVpn(Network network) {
        // A network without capabilities, for example one already gone, counts as not a VPN.
        NetworkCapabilities caps = connectivityManager.getNetworkCapabilities(network);
        return caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
    }

    // The active network, or while a VPN is active the first other network with internet.
    public Network currentNetwork() {
        Network active = connectivityManager.getActiveNetwork();
        // A non-VPN active network wins outright.
        if (active != null && !isVpn(active)) {
            return active;
        }
        // The first match in getAllNetworks order is returned, not a ranked choice.
        for (Network network : connectivityManager.getAllNetworks()) {
            NetworkCapabilities caps = connectivityManager.getNetworkCapabilities(network);
            if (caps != null && !caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN) && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                return network;
            }
        }
        return null;
    }

    // The first IPv6 address of the network that is neither link-local nor loopback.
    public Inet6Address ipv6Address(Network network) {
        LinkProperties properties = connectivityManager.getLinkProperties(network);
        // Null when the network is unknown or already lost.
        if (properties == null) {
            return null;
        }
        // Maps each LinkAddress to its address. The loop below casts every element to
        // Inet6Address, so the list that reaches it must hold only IPv6 addresses.
        List addresses = AddressListUtils.toList(new IterableAdapter(new IterableAdapter(
                new IterableAdapter(properties.getLinkAddresses(), 3), a -> ((LinkAddress) a).getAddress()), 0));
        for (Object address : addresses) {
            Inet6Address v6 = (Inet6Address) address;
            // Skips fe80::/10 link-local addresses and ::1; other scopes, such as unique local
            // fd00:: addresses, are accepted.
            if (!v6.isLinkLocalAddress() && !v6.isLoopbackAddress()) {
                return v6;
            }
        }
        return null;
    }

    // The country code of the first place the geocoder finds for name, or null.
    public Object queryGeo(String name) throws Exception {
        List<Address> found;
        if (Build.VERSION.SDK_INT >= 33) {
            // A capacity-one queue turns the asynchronous callback into a blocking wait on this
            // worker thread.
            ArrayBlockingQueue<List<Address>> box = new ArrayBlockingQueue<>(1);
            geocoder.getFromLocationName(name, 1, new Geocoder.GeocodeListener() {
                public void onGeocode(List<Address> addresses) {
                    box.offer(addresses);
                }

                public void onError(String message) {
                    // An error offers an empty list, which gives null below.
                    box.offer(Arrays.asList());
                }
            });
            // Waits up to 10 s and gets null on timeout, which also gives null below.
            found = box.poll(10, TimeUnit.SECONDS);
        } else {
            // Before API 33 the blocking overload is used. Its IOException reaches the caller.
            found = geocoder.getFromLocationName(name, 1);
        }
        // At most one address is requested, since maxResults is 1.
        return found == null || found.isEmpty() ? null : found.get(0).getCountryCode();
    }

    // Sends a raw DNS packet to the server data ("host" or "host:port") over the current network, by TCP
    // when type is "tcp" and by UDP otherwise, while name still is the network identity; gives the answer.
    public Object queryDns(String type, String data, String name, byte[] packet) throws Exception {
        Network network = currentNetwork();
        // Drops a query made for an earlier network or change count; for example, "100/3" no
        // longer matches once the counter reaches 4.
        if (network == null || !name.equals(networkIdentity())) {
            return null;
        }
        URI server = URI.create("dns://" + data);
        InetSocketAddress address = new InetSocketAddress(server.getHost(), server.getPort() < 0 ? 53 : server.getPort());
        if ("tcp".equals(type)) {
            try (Socket socket = new Socket()) {
                // bindSocket before connect routes the connection through the chosen non-VPN
                // network instead of the default route.
                network.bindSocket(socket);
                // 5 s to connect; setSoTimeout then limits each read to 5 s.
                socket.connect(address, 5000);
                socket.setSoTimeout(5000);
                DataOutputStream out = new DataOutputStream(socket.getOutputStream());
                // DNS over TCP frames each message with a two-byte big-endian length prefix.
                out.writeShort(packet.length);
                out.write(packet);
                DataInputStream in = new DataInputStream(socket.getInputStream());
                // Reads the reply's length prefix, then exactly that many bytes; a stream that
                // ends early throws EOFException.
                byte[] answer = new byte[in.readUnsignedShort()];
                in.readFully(answer);
                return answer;
            }
        }
        // Any other type, including null, uses UDP.
        try (DatagramSocket socket = new DatagramSocket()) {
            network.bindSocket(socket);
            socket.setSoTimeout(5000);
            socket.send(new DatagramPacket(packet, packet.length, address));
            // A 65535-byte buffer fits any datagram, and copyOf trims it to the received length;
            // receive throws SocketTimeoutException after 5 s without a reply.
            DatagramPacket answer = new DatagramPacket(new byte[65535], 65535);
            socket.receive(answer);
            return Arrays.copyOf(answer.getData(), answer.getLength());
        }
    }
}
