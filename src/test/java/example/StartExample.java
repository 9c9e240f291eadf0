/*
 * Robolectric test that builds one activity, attaches five plugins, then walks the tile, network,
 * share, scanner and connectivity channels in turn, printing each first reply. post returns a live
 * reply list that until polls while idling the main looper, so replies posted back to the main
 * thread get delivered. At the end each plugin is detached, from the activity before the engine.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import embedding.*;
import android.app.*;
import android.content.*;
import android.content.pm.PackageManager;
import channels.*;
import com.follow.fxy.service.VpnService;
import dartexec.MessageDispatcher;
import dev.fluttercommunity.plus.connectivity.ConnectivityPlugin;
import dev.fluttercommunity.plus.share.SharePlusPlugin;
import dev.steenbakker.mobile_scanner.MobileScannerPlugin;
import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLooper;
import tile.*;

// The engine's part, and no more: attach the app's plugins to the stand-in engine binding and to an activity, call them as
// Dart would, and deliver the activity's results through the binding. Marked lines play Android, the user or a device.
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    final Application app = RuntimeEnvironment.getApplication();
    final MessageDispatcher engine = new MessageDispatcher();

    List<Object> post(String channel, String method, Object args) {
        // A thread-safe list, because the reply callback can run on another thread while until
        // reads the list.
        List<Object> replies = new CopyOnWriteArrayList<>();
        engine.send(channel, new MethodCall(method, args), replies::add);
        return replies;
    }

    static void until(BooleanSupplier done) throws InterruptedException {
        // At most 250 rounds with 20 ms sleeps after the first, about five seconds; on timeout it
        // returns without failing, so callers see whatever arrived.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(i == 0 ? 0 : 20);
        }
    }

    // Prints the first reply (or event) once it is back on the main thread.
    static void print(String what, List<Object> replies) throws InterruptedException {
        until(() -> !replies.isEmpty());
        // On timeout the printed line reads (no reply) instead of failing the test.
        System.out.println(what + " -> " + (replies.isEmpty() ? "(no reply)" : replies.get(0)));
    }

    void send(String channel, String method, Object args) throws InterruptedException {
        print(channel + " " + method, post(channel, method, args));
    }

    @Test
    public void start() throws InterruptedException {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        var binding = new FlutterPluginBinding(app, engine);
        var activityBinding = new ActivityPluginBinding(activity);
        var scanner = new MobileScannerPlugin();
        FlutterPlugin[] plugins = {new TilePlugin(), new NetworkProbe(), new SharePlusPlugin(), scanner, new ConnectivityPlugin()};
        for (FlutterPlugin plugin : plugins) {
            plugin.onAttachedToEngine(binding);
            // Only ActivityAware plugins receive the activity binding.
            if (plugin instanceof ActivityAware) ((ActivityAware) plugin).onAttachedToActivity(activityBinding);
        }
        String tile = "com.follow.fxy/tile";
        List<Object> toggle = post(tile, "toggle", null);
        // toggle requests the notification permission on the UI thread, which runs only when the
        // main looper is idled.
        until(() -> shadowOf(activity).getLastRequestedPermission() != null);
        System.out.println("asked for permission " + shadowOf(activity).getLastRequestedPermission().requestCode);
        // Granting under code 1002 lets toggle continue into switchVpn.
        activityBinding.onRequestPermissionsResult(1002, new String[0], new int[] {PackageManager.PERMISSION_GRANTED});
        print("tile toggle", toggle);
        // switchVpn found no consent and started the consent activity under code 1001.
        System.out.println("asked for VPN consent " + shadowOf(activity).getNextStartedActivityForResult().requestCode);
        // RESULT_OK for 1001 stands for the user agreeing, which leads to the VPN service start
        // awaited next.
        activityBinding.onActivityResult(1001, Activity.RESULT_OK, null);
        // Either sign of the start ends the wait.
        until(() -> VpnService.state == 1 || shadowOf(app).peekNextStartedService() != null);
        Intent started = shadowOf(app).getNextStartedService();
        System.out.println("started " + started.getComponent().getShortClassName());
        Robolectric.buildService(VpnService.class, started).create(); // Android creates the started service
        send(tile, "refresh", null);
        send(tile, "updateNotification", Map.of("title", "Connected", "content", "via example"));
        // Lets the notification posted by updateNotification reach the manager before it is read.
        ShadowLooper.idleMainLooper();
        System.out.println("notification title: " + app.getSystemService(NotificationManager.class).getActiveNotifications()[0]
                .getNotification().extras.getCharSequence("android.title"));
        send(tile, "getPackages", null);
        send(tile, "getMatchedPackages", Map.of("prefixes", List.of("com.follow"), "excludedPrefixes", List.of()));
        send("com.follow.fxy/network", "networkIdentity", null);

        String share = "dev.fluttercommunity.plus/share";
        List<Object> shared = post(share, "share", Map.of("text", "hi"));
        // The share sheet was started with a chooser result sender; sending it below plays the
        // user's pick.
        IntentSender chooser = shadowOf(activity).getNextStartedActivityForResult().intent
                .getParcelableExtra(Intent.EXTRA_CHOOSER_RESULT_INTENT_SENDER, IntentSender.class);
        try { // the user picks a target in the chooser
            chooser.sendIntent(app, 0, new Intent().putExtra(Intent.EXTRA_CHOSEN_COMPONENT, new ComponentName("com.mail", "com.mail.Compose")), null, null);
        } catch (IntentSender.SendIntentException e) {
            throw new IllegalStateException(e);
        }
        ShadowLooper.idleMainLooper();
        // Delivering the result under 22643 lets the pending share call reply.
        activityBinding.onActivityResult(22643, Activity.RESULT_OK, null);
        print(share + " share", shared);
        // A non-map argument checks how the share call replies to bad input.
        send(share, "share", "not a map");

        // listen subscribes to scanner events; later barcodes arrive in this list.
        List<Object> barcodes = post("dev.steenbakker.mobile_scanner/scanner/event", "listen", null);
        List<Object> camera = post("dev.steenbakker.mobile_scanner/scanner/method", "request", null);
        // Denying under code 0x0786 answers the camera permission request.
        activityBinding.onRequestPermissionsResult(0x0786, new String[0], new int[] {PackageManager.PERMISSION_DENIED});
        print("scanner request", camera);
        scanner.onBarcodes(List.of(Map.of("rawValue", "hello"))); // the camera reads a barcode
        print("scanner event", barcodes);
        send("dev.fluttercommunity.plus/connectivity_status", "listen", null);
        // Each plugin leaves the activity before the engine, in attach order.
        for (FlutterPlugin plugin : plugins) {
            if (plugin instanceof ActivityAware) ((ActivityAware) plugin).onDetachedFromActivity();
            plugin.onDetachedFromEngine(binding);
        }
    }
}
