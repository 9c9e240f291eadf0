package example;

import Y5.FlutterPlugin;
import Y5.FlutterPluginBinding;
import c6.MethodCall;
import dartexec.MessageDispatcher;
import dev.fluttercommunity.plus.connectivity.ConnectivityPlugin;
import dev.fluttercommunity.plus.share.SharePlusPlugin;
import dev.steenbakker.mobile_scanner.MobileScannerPlugin;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import tile.NetworkProbe;
import tile.TilePlugin;

// The engine's part, and no more: attach the app's plugins to the stand-in engine binding, then call them as Dart would.
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    final MessageDispatcher engine = new MessageDispatcher();

    // Sends one call and prints the first reply (or event) once it is back on the main thread.
    void send(String channel, String method, Object args) throws InterruptedException {
        List<Object> replies = new CopyOnWriteArrayList<>();
        engine.send(channel, new MethodCall(method, args), replies::add);
        for (int i = 0; i < 250 && replies.isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(i == 0 ? 0 : 20);
        }
        System.out.println(channel + " " + method + " -> " + (replies.isEmpty() ? "(no reply)" : replies.get(0)));
    }

    @Test
    public void start() throws InterruptedException {
        FlutterPluginBinding binding = new FlutterPluginBinding(RuntimeEnvironment.getApplication(), engine);
        FlutterPlugin[] plugins = {new TilePlugin(), new NetworkProbe(), new SharePlusPlugin(), new MobileScannerPlugin(), new ConnectivityPlugin()};
        for (FlutterPlugin plugin : plugins) {
            plugin.onAttachedToEngine(binding);
        }
        send("com.follow.fxy/tile", "toggle", null);
        send("com.follow.fxy/network", "networkIdentity", null);
        send("dev.fluttercommunity.plus/share", "share", "not a map");
        send("dev.fluttercommunity.plus/share", "shareText", Map.of("text", "hi"));
        send("dev.fluttercommunity.plus/connectivity_status", "listen", null);
        for (FlutterPlugin plugin : plugins) {
            plugin.onDetachedFromEngine(binding);
        }
    }
}
