package jobs;

import static java.util.Arrays.asList;
import static java.util.Collections.singletonList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import C4.i_2;
import M3.E0_2;
import Y5.FlutterPluginBinding;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.Uri;
import app.bridge.MultiHandler;
import c6.MethodCall;
import c6.MethodChannel;
import dartexec.MessageDispatcher;
import dev.fluttercommunity.plus.connectivity.ConnectivityPlugin;
import dev.fluttercommunity.plus.share.SharePlusPlugin;
import dev.steenbakker.mobile_scanner.MobileScannerPlugin;
import imagedecode.DecodeOptions;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.util.*;
import java.util.concurrent.TimeUnit;
import kotlin.UninitializedPropertyAccessException;
import messaging.Messenger;
import messaging.TaskQueueOptions;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import tile.TilePlugin;

@RunWith(RobolectricTestRunner.class)
public class FlutterPluginsTest {
    final Application app = RuntimeEnvironment.getApplication();
    final MessageDispatcher engine = new MessageDispatcher();
    final FlutterPluginBinding binding = new FlutterPluginBinding(app, engine);

    // Sends as the Dart side does and returns every reply the call got (events, for a listen).
    List<Object> call(String channel, String method, Object args) {
        List<Object> replies = new ArrayList<>();
        engine.send(channel, new MethodCall(method, args), replies::add);
        ShadowLooper.idleMainLooper();
        return replies;
    }

    @Test
    public void j1TileChannelRepliesAndDetaches() {
        TilePlugin tile = new TilePlugin();
        assertThrows(UninitializedPropertyAccessException.class, () -> tile.onDetachedFromEngine(binding));
        tile.onAttachedToEngine(binding);
        assertEquals(singletonList(null), call("com.follow.fxy/tile", "toggle", null));
        tile.onDetachedFromEngine(binding);
        assertFalse(engine.handlers.containsKey("com.follow.fxy/tile"));
    }

    NetworkCapabilities caps(int transport) {
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(transport);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        return caps;
    }

    @Test
    public void j13ConnectivityEmitsTransportNames() {
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        Network net = cm.getActiveNetwork();
        shadowOf(cm).setNetworkCapabilities(net, caps(NetworkCapabilities.TRANSPORT_WIFI));
        new ConnectivityPlugin().onAttachedToEngine(binding);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        String channel = "dev.fluttercommunity.plus/connectivity_status";
        List<Object> events = call(channel, "listen", null);
        assertEquals(singletonList("wifi"), events.get(0));
        events.clear();
        ConnectivityManager.NetworkCallback callback = shadowOf(cm).getNetworkCallbacks().iterator().next();
        callback.onCapabilitiesChanged(net, caps(NetworkCapabilities.TRANSPORT_ETHERNET));
        shadowOf(cm).setNetworkCapabilities(net, null);
        callback.onAvailable(net);
        callback.onLost(net);
        ShadowLooper.idleMainLooper(499, TimeUnit.MILLISECONDS);
        assertEquals(asList(singletonList("ethernet"), singletonList("none")), events);
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
        assertEquals(4, events.size());
        call(channel, "cancel", null);
        assertTrue(shadowOf(cm).getNetworkCallbacks().isEmpty());
    }

    Intent shared() {
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void j14ShareOpensChooserAndAnswersOnce() throws Exception {
        SharePlusPlugin share = new SharePlusPlugin();
        share.onAttachedToEngine(binding);
        String channel = "dev.fluttercommunity.plus/share";
        List<Object> first = call(channel, "share", Map.of("text", "hi", "subject", "S"));
        Intent text = shared();
        assertEquals(asList("hi", "S"), asList(text.getStringExtra(Intent.EXTRA_TEXT), text.getStringExtra(Intent.EXTRA_SUBJECT)));
        List<Object> second = call(channel, "shareUri", Map.of("uri", "https://example.org/a"));
        assertEquals("https://example.org/a", shared().getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(singletonList(singletonList("dev.fluttercommunity.plus/share/unavailable")), first);
        share.listener.onActivityResult(22643, -1, null);
        share.listener.onActivityResult(22643, -1, null);
        assertEquals(singletonList(singletonList("")), second);
        File a = File.createTempFile("aaa", ".png"), b = File.createTempFile("bbb", ".png");
        call(channel, "shareFiles", Map.of("paths", asList(a.getPath(), b.getPath()), "mimeTypes", asList("image/png", "image/png")));
        Intent files = shared();
        assertEquals(asList(Intent.ACTION_SEND_MULTIPLE, "image/png"), asList(files.getAction(), files.getType()));
        assertEquals(asList(Uri.parse("content://com.follow.fxy.flutter.share_provider" + a.getPath()),
                Uri.parse("content://com.follow.fxy.flutter.share_provider" + b.getPath())), files.getParcelableArrayListExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void j14ShareFailuresAndUnknownMethod() {
        new SharePlusPlugin().onAttachedToEngine(binding);
        String channel = "dev.fluttercommunity.plus/share";
        List<Object> failed = call(channel, "shareFiles", Map.of("paths", singletonList("/no/such.png")));
        assertEquals(asList("Share failed", "File not found: /no/such.png"), ((List<?>) failed.get(0)).subList(0, 2));
        assertEquals(singletonList(asList("error", "Map arguments expected", null)), call(channel, "share", "hi"));
        assertEquals(singletonList(null), call(channel, "print", Map.of()));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void j15ScannerEventsAndPermissionRelay() {
        MobileScannerPlugin scanner = new MobileScannerPlugin();
        scanner.onAttachedToEngine(binding);
        String channel = "dev.steenbakker.mobile_scanner/scanner/event";
        List<Object> events = call(channel, "listen", null);
        scanner.handler.p(Map.of("name", "barcode"));
        ShadowLooper.idleMainLooper();
        call(channel, "cancel", null);
        scanner.handler.p(Map.of("name", "late"));
        ShadowLooper.idleMainLooper();
        assertEquals(singletonList(Map.of("name", "barcode")), events);

        i_2 permissions = new i_2();
        new MethodChannel(binding.binaryMessenger, "relay").setMethodCallHandler((c, r) -> {
            permissions.a = true;
            new E0_2(new MultiHandler(r, 19), permissions, 0).o((String) c.arguments);
        });
        assertEquals(singletonList(singletonList(true)), call("relay", "request", null));
        assertFalse(permissions.a);
        assertEquals(singletonList(singletonList(false)), call("relay", "request", "MOBILE_SCANNER_CAMERA_PERMISSION_DENIED"));
        assertEquals("MOBILE_SCANNER_CAMERA_PERMISSION_REQUEST_PENDING",
                ((List<?>) call("relay", "request", "MOBILE_SCANNER_CAMERA_PERMISSION_REQUEST_PENDING").get(0)).get(0));
        assertEquals("MOBILE_SCANNER_GENERIC_ERROR", ((List<?>) call("relay", "request", "other").get(0)).get(0));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void j16DecodeAndMessengerFacade() {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        MultiHandler decoder = new MultiHandler(null, 1);
        Bitmap bitmap = decoder.decodeBitmap(ByteBuffer.wrap(png.toByteArray()), new DecodeOptions());
        assertEquals(asList(3, 2), asList(bitmap.getWidth(), bitmap.getHeight()));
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
        assertEquals(asList(bytes, "ok"), got);
    }
}
