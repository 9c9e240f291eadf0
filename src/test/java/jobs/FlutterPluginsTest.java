/*
 * Exercises the tile, connectivity, share and mobile-scanner plugins, an image decoder and a
 * binary-messenger facade by sending method calls through an in-process MessageDispatcher, as the
 * Dart side would, and collecting the replies. A single plugin binding wraps the Robolectric
 * application and that dispatcher. An ActivityPluginBinding wraps a set-up Activity so activity
 * results and permission results can be fed back. Because call() idles the main looper after each
 * send, work the plugins post there has run before the assertions. On stream channels the returned
 * reply list keeps growing as events arrive.
 */
package jobs;

import static java.util.Arrays.asList;
import static java.util.Collections.singletonList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static android.net.NetworkCapabilities.*;

import embedding.*;
import android.app.*;
import android.content.*;
import android.graphics.Bitmap;
import android.net.*;
import android.net.ConnectivityManager.NetworkCallback;
import app.bridge.MultiHandler;
import channels.*;
import dartexec.MessageDispatcher;
import dev.fluttercommunity.plus.connectivity.ConnectivityPlugin;
import dev.fluttercommunity.plus.share.SharePlusPlugin;
import dev.steenbakker.mobile_scanner.MobileScannerPlugin;
import imagedecode.DecodeOptions;
import java.io.*;
import java.nio.ByteBuffer;
import java.util.*;
import java.util.concurrent.TimeUnit;
import kotlin.UninitializedPropertyAccessException;
import messaging.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.*;
import tile.TilePlugin;

@RunWith(RobolectricTestRunner.class)
public class FlutterPluginsTest {
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Holds handlers keyed by channel name: attaching a plugin registers its channels, and
     * detaching removes them.
     */
    final MessageDispatcher engine = new MessageDispatcher();
    final FlutterPluginBinding binding = new FlutterPluginBinding(app, engine);
    final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    final ActivityPluginBinding ab = new ActivityPluginBinding(activity);

    // Sends as Dart does; returns every reply (the events, for a listen).
    List<Object> call(String ch, String method, Object args) {
        List<Object> replies = new ArrayList<>();
        engine.send(ch, new MethodCall(method, args), replies::add);
        // Replies and events may be posted to the main looper, so it is drained before the list is
        // returned.
        ShadowLooper.idleMainLooper();
        return replies;
    }

    @Test
    public void tileChannelRepliesAndDetaches() {
        var tile = new TilePlugin();
        // Detaching before attaching throws UninitializedPropertyAccessException, Kotlin's error
        // for reading a lateinit property that was never set.
        assertThrows(UninitializedPropertyAccessException.class, () -> tile.onDetachedFromEngine(binding));
        tile.onAttachedToEngine(binding);
        // A method the plugin does not handle gets a single null reply.
        assertEquals(singletonList(null), call("com.follow.fxy/tile", "unknown", null));
        tile.onDetachedFromEngine(binding);
        assertFalse(engine.handlers.containsKey("com.follow.fxy/tile"));
    }

    /**
     * Builds capabilities with one transport type plus the internet capability.
     */
    NetworkCapabilities caps(int transport) {
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(transport);
        shadowOf(caps).addCapability(NET_CAPABILITY_INTERNET);
        return caps;
    }

    @Test
    public void connectivityEmitsTransportNames() {
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        Network net = cm.getActiveNetwork();
        shadowOf(cm).setNetworkCapabilities(net, caps(TRANSPORT_WIFI));
        new ConnectivityPlugin().onAttachedToEngine(binding);
        var change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        // This broadcast is sent before anyone listens, yet the first event after listen is still
        // "wifi", the state at the moment of listening.
        app.sendBroadcast(change);
        String ch = "dev.fluttercommunity.plus/connectivity_status";
        List<Object> events = call(ch, "listen", null);
        assertEquals(singletonList("wifi"), events.get(0));
        events.clear();
        // The plugin registered exactly one network callback, which the test drives directly.
        NetworkCallback callback = shadowOf(cm).getNetworkCallbacks().iterator().next();
        callback.onCapabilitiesChanged(net, caps(TRANSPORT_ETHERNET));
        shadowOf(cm).setNetworkCapabilities(net, null);
        callback.onAvailable(net);
        callback.onLost(net);
        // After 499 ms only two events have arrived: "ethernet", then "none".
        ShadowLooper.idleMainLooper(499, TimeUnit.MILLISECONDS);
        assertEquals(asList(singletonList("ethernet"), singletonList("none")), events);
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        app.sendBroadcast(change);
        ShadowLooper.idleMainLooper();
        // One more millisecond and a second broadcast raise the event count from two to four.
        assertEquals(4, events.size());
        call(ch, "cancel", null);
        // Cancelling the stream unregisters the network callback.
        assertTrue(shadowOf(cm).getNetworkCallbacks().isEmpty());
    }

    /**
     * Takes the next chooser intent, either started for a result by the activity or started
     * directly from the application, and checks that it is a chooser.
     */
    Intent shared(boolean fromActivity) {
        Intent chooser = fromActivity ? shadowOf(activity).getNextStartedActivityForResult().intent : shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser;
    }

    @Test
    public void shareOpensChooserAndAnswersOnce() throws Exception {
        var share = new SharePlusPlugin();
        share.onAttachedToEngine(binding);
        share.onAttachedToActivity(ab);
        String ch = "dev.fluttercommunity.plus/share";
        List<Object> first = call(ch, "share", Map.of("text", "hi", "subject", "S"));
        Intent text = shared(true).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(asList("hi", "S"), asList(text.getStringExtra(Intent.EXTRA_TEXT), text.getStringExtra(Intent.EXTRA_SUBJECT)));
        // Starting a second share while the first is open ends the first with the unavailable
        // result, as the assertion on first shows.
        List<Object> second = call(ch, "shareUri", Map.of("uri", "https://a.org"));
        IntentSender chosen = shared(true).getParcelableExtra(Intent.EXTRA_CHOOSER_RESULT_INTENT_SENDER, IntentSender.class);
        assertEquals(singletonList(singletonList("dev.fluttercommunity.plus/share/unavailable")), first);
        // Firing the chooser's IntentSender with a chosen component is how the picked target
        // reaches the plugin.
        chosen.sendIntent(app, 0, new Intent().putExtra(Intent.EXTRA_CHOSEN_COMPONENT, new ComponentName("com.mail", ".Compose")), null, null);
        ShadowLooper.idleMainLooper();
        // The first activity result with this request code is consumed; the repeat is delivered
        // only to show that "second" still receives a single reply.
        assertTrue(ab.onActivityResult(22643, -1, null));
        ab.onActivityResult(22643, -1, null);
        assertEquals(singletonList(singletonList("com.mail/.Compose")), second);
        // After the plugin detaches from the activity, file sharing starts the chooser from the
        // application instead and answers unavailable at once.
        share.onDetachedFromActivity();
        File a = File.createTempFile("aaa", ".png"), b = File.createTempFile("bbb", ".png");
        List<Object> files = call(ch, "shareFiles", Map.of("paths", asList(a.getPath(), b.getPath()), "mimeTypes", asList("image/png", "image/png")));
        assertEquals(singletonList(singletonList("dev.fluttercommunity.plus/share/unavailable")), files);
        Intent sent = shared(false).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(asList(Intent.ACTION_SEND_MULTIPLE, "image/png"), asList(sent.getAction(), sent.getType()));
        String root = "content://com.follow.fxy.flutter.share_provider";
        // Each file path is exposed as a content URI made of the provider root with the path
        // appended, in the order given.
        assertEquals(asList(Uri.parse(root + a.getPath()), Uri.parse(root + b.getPath())), sent.getParcelableArrayListExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void shareFailuresAndUnknownMethod() {
        new SharePlusPlugin().onAttachedToEngine(binding);
        String ch = "dev.fluttercommunity.plus/share";
        List<?> failed = (List<?>) call(ch, "shareFiles", Map.of("paths", singletonList("/no.png"))).get(0);
        // A missing file fails with the code "Share failed" and a message naming the path.
        assertEquals(asList("Share failed", "File not found: /no.png"), failed.subList(0, 2));
        // Arguments that are not a map produce an error reply, an unknown method produces a null
        // reply, and neither starts an activity.
        assertEquals(singletonList(asList("error", "Map arguments expected", null)), call(ch, "share", "hi"));
        assertEquals(singletonList(null), call(ch, "print", Map.of()));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void scannerEventsAndPermissionRelay() {
        var scanner = new MobileScannerPlugin();
        scanner.onAttachedToEngine(binding);
        String ch = "dev.steenbakker.mobile_scanner/scanner/event";
        List<Object> events = call(ch, "listen", null);
        scanner.onBarcodes(singletonList(Map.of("rawValue", "a")));
        ShadowLooper.idleMainLooper();
        call(ch, "cancel", null);
        scanner.onBarcodes(singletonList(Map.of("rawValue", "late")));
        ShadowLooper.idleMainLooper();
        // Only the barcode sent while listening is delivered, wrapped as a map with the event name
        // and the barcode list.
        assertEquals(singletonList(Map.of("name", "barcode", "data", singletonList(Map.of("rawValue", "a")))), events);

        scanner.onAttachedToActivity(ab);
        String m = "dev.steenbakker.mobile_scanner/scanner/method";
        List<Object> first = call(m, "request", null);
        assertEquals(singletonList(asList("MOBILE_SCANNER_CAMERA_PERMISSION_REQUEST_PENDING",
                "Another request is ongoing and multiple requests cannot be handled at once.", null)), call(m, "request", null));
        int code = shadowOf(activity).getLastRequestedPermission().requestCode;
        // A permission result with this code is handled once. Repeating it returns false, and the
        // first request's reply is true because the grant value was 0.
        assertTrue(ab.onRequestPermissionsResult(code, new String[0], new int[] {0}));
        assertFalse(ab.onRequestPermissionsResult(code, new String[0], new int[] {0}));
        assertEquals(singletonList(singletonList(true)), first);
        List<Object> second = call(m, "request", null);
        // The next request receives a denial (-1) and replies false.
        ab.onRequestPermissionsResult(code, new String[0], new int[] {-1});
        assertEquals(singletonList(singletonList(false)), second);
        // A handler of kind 19 wrapping a plain result and given "other" replies with the generic
        // error code.
        new MethodChannel(binding.binaryMessenger, "relay").setMethodCallHandler((c, r) -> new MultiHandler(r, 19).onResult("other"));
        assertEquals("MOBILE_SCANNER_GENERIC_ERROR", ((List<?>) call("relay", "request", null).get(0)).get(0));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void decodeAndMessengerFacade() {
        var png = new ByteArrayOutputStream();
        Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        var decoder = new MultiHandler(null, 1);
        Bitmap bitmap = decoder.decodeBitmap(ByteBuffer.wrap(png.toByteArray()), new DecodeOptions());
        assertEquals(asList(3, 2), asList(bitmap.getWidth(), bitmap.getHeight()));
        // Bytes that are not an image decode to null, and one message is logged under the
        // decoder's tag.
        assertNull(decoder.decodeBitmap(ByteBuffer.wrap("no image".getBytes()), new DecodeOptions()));
        assertEquals(1, ShadowLog.getLogsForTag("FlutterImageDecoderImplDefault").size());

        Messenger messenger = binding.binaryMessenger;
        List<Object> got = new ArrayList<>();
        messenger.sendMessageWithCallback("raw", (message, reply) -> {
            got.add(message);
            reply.reply("ok");
        }, messenger.openChannel(new TaskQueueOptions()));
        ByteBuffer bytes = ByteBuffer.wrap(new byte[] {1, 2});
        messenger.sendBufferWithCallback("raw", bytes, got::add);
        messenger.sendAsync("raw", null);
        messenger.sendBuffer("raw", bytes);
        // Only the buffer sent with a callback and its "ok" reply are recorded; sendAsync with
        // null and sendBuffer without a callback add nothing.
        assertEquals(asList(bytes, "ok"), got);
    }
}
