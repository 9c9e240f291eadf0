/*
 * Robolectric tests that drive a tile plugin and a network probe through method calls on a
 * MessageDispatcher, then check the replies, started and stopped services, permission and consent
 * requests, package matching and network-callback tracking. Each test instance gets its own
 * dispatcher and plugin. The instance initializer attaches the plugin and resets the static VPN
 * state and the VPN prepare result. The helper ask sends one call and waits for its reply. The
 * helper post returns the reply list at once so the test can keep acting while the call is
 * pending. The helper started pops the next started-service intent, so each call consumes one
 * start.
 */
package jobs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.pm.*;
import android.location.Address;
import android.net.*;
import android.service.quicksettings.Tile;
import app.platform.PlatformFactory;
import com.follow.fxy.service.VpnService;
import dartexec.MessageDispatcher;
import java.io.*;
import java.net.*;
import java.nio.file.Files;
import java.util.*;
import java.util.function.*;
import java.util.zip.*;
import kotlin.coroutines.*;
import kotlinx.coroutines.*;
import org.jf.dexlib2.Opcodes;
import org.jf.dexlib2.immutable.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import tile.*;
import embedding.*;
import channels.*;

@RunWith(RobolectricTestRunner.class)
public class TileJobsTest {
  final Application app = RuntimeEnvironment.getApplication();
  final MessageDispatcher engine = new MessageDispatcher();
  final ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
  /**
   * Class name compared with the components of started and stopped service intents.
   */
  static final String VPN = VpnService.class.getName();
  final TilePlugin tile = new TilePlugin();
  /**
   * A created, started and resumed activity; ab wraps it so tests can feed activity and permission
   * results back to the plugin.
   */
  final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
  final ActivityPluginBinding ab = new ActivityPluginBinding(activity);

  {
    // VpnService.state is static and outlives each test, so it is reset here; tileActions sets it
    // to 1 and back to 0.
    VpnService.state = 0;
    // A null prepare result means VpnService.prepare needs no consent screen; vpnConsent swaps in
    // an intent to force the consent path.
    ShadowVpnService.setPrepareResult(null);
    tile.onAttachedToEngine(new FlutterPluginBinding(app, engine));
  }

  /**
   * Polls up to 300 times, 10 ms apart (about 3 s), then asserts the condition, so a condition
   * that never holds fails the test instead of hanging.
   */
  static void await(BooleanSupplier done) throws InterruptedException {
    for (int i = 0; i < 300 && !done.getAsBoolean(); i++) Thread.sleep(10);
    assertTrue(done.getAsBoolean());
  }

  String started() {
    // getNextStartedService removes the intent it returns, so repeated calls walk through the
    // starts and finally give null.
    android.content.Intent next = shadowOf(app).getNextStartedService();
    return next == null ? null : next.getComponent().getClassName();
  }

  /**
   * Unlike ask, this returns without waiting; callers poll the list themselves.
   */
  List<Object> post(String method, Object args) {
    // A thread-safe list, since the reply may be added while an await lambda is reading isEmpty.
    List<Object> replies = new java.util.concurrent.CopyOnWriteArrayList<>();
    engine.send("com.follow.fxy/tile", new MethodCall(method, args), replies::add);
    return replies;
  }

  @Test
  public void vpnConsent() throws Exception {
    shadowOf(app).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS);
    ShadowVpnService.setPrepareResult(new android.content.Intent());
    tile.onAttachedToActivity(ab);
    // Consent is pending, so toggle replies false and launches the consent activity for result
    // with request code 1001.
    assertEquals(false, ask("com.follow.fxy/tile", "toggle"));
    assertEquals(1001, shadowOf(activity).getNextStartedActivityForResult().requestCode);
    // The cancelled result is still reported as handled. Only one start follows the OK below, so
    // the cancel itself started nothing.
    assertTrue(ab.onActivityResult(1001, Activity.RESULT_CANCELED, null));
    ab.onActivityResult(1001, Activity.RESULT_OK, null);
    await(() -> shadowOf(app).peekNextStartedService() != null);
    assertEquals(VPN, started());
    assertNull(started());
    tile.onDetachedFromActivity();
    // After detaching, request 1001 is no longer handled and the binding reports false.
    assertFalse(ab.onActivityResult(1001, Activity.RESULT_OK, null));
  }

  @Test
  public void permissionResult() throws Exception {
    tile.onAttachedToActivity(ab);
    // Uses post rather than ask because the toggle reply arrives only after the permission result
    // below, so ask would time out waiting.
    List<Object> toggle = post("toggle", null);
    // The main looper is idled on each poll so work posted to it can run and reach the permission
    // request.
    await(() -> { ShadowLooper.idleMainLooper(); return shadowOf(activity).getLastRequestedPermission() != null; });
    assertEquals(1002, shadowOf(activity).getLastRequestedPermission().requestCode);
    // An empty permissions array with null grant results is enough for the plugin to mark
    // permission granted and clear its pending request.
    assertTrue(ab.onRequestPermissionsResult(1002, new String[0], null));
    assertTrue(tile.service.permissionGranted);
    assertNull(tile.service.pendingRequest);
    await(() -> { ShadowLooper.idleMainLooper(); return !toggle.isEmpty(); });
    assertEquals(VPN, started());
  }

  @Test
  public void tileActions() throws Exception {
    String ch = "com.follow.fxy/tile";
    // With no prepare result, state 0 and no activity attached, toggle replies false and starts
    // the VPN service directly.
    assertEquals(false, ask(ch, "toggle"));
    assertEquals(VPN, started());
    // Fakes a running service: refresh and toggle now reply true, and toggle stops the service
    // instead of starting it.
    VpnService.state = 1;
    assertEquals(true, ask(ch, "refresh"));
    assertEquals(true, ask(ch, "toggle"));
    assertEquals(VPN, shadowOf(app).getNextStoppedService().getComponent().getClassName());
    VpnService.state = 0;
    // controller.update is a suspend function, so runBlocking supplies its continuation; with
    // state back at 0 it yields Tile.STATE_INACTIVE.
    assertEquals((Object) Tile.STATE_INACTIVE, BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> tile.service.controller.update(c)));
  }

  @Test
  public void networkQueries() throws Exception {
    Network net = cm.getActiveNetwork();
    var props = new LinkProperties();
    // The three addresses are link-local fe80::1, loopback, and global 2000::1 with scope 3. Only
    // the global one comes back from eligibleAddress, printed without its scope.
    for (InetAddress ip : new InetAddress[] {InetAddress.getByName("fe80::1"), InetAddress.getLoopbackAddress(),
        InetAddress.getByName("2000::1%3")}) props.addLinkAddress(new LinkAddress(ip, 8));
    shadowOf(cm).setLinkProperties(net, props);
    var probe = new NetworkProbe();
    probe.onAttachedToEngine(new FlutterPluginBinding(app, engine));
    String ch = "com.follow.fxy/network";
    var place = new Address(Locale.FRANCE);
    place.setCountryCode("FR");
    // The shadow geocoder returns this French address for any lookup, so queryGeo for Paris
    // replies with its country code FR.
    shadowOf(probe.geocoder).setFromLocation(Arrays.asList(place));
    String id = (String) ask(ch, "networkIdentity");
    // The identity is the network's string form plus "/0". It is passed back as "name" in later
    // queries, and an unknown name such as "stale" gives null.
    assertEquals(net + "/0", id);
    assertEquals("2000:0:0:0:0:0:0:1", ask(ch, "eligibleAddress", "name", id));
    assertNull(ask(ch, "eligibleAddress", "name", "stale"));
    assertEquals("FR", ask(ch, "queryGeo", "name", "Paris"));
    // A one-shot UDP responder on an ephemeral loopback port answers with 9 followed by the first
    // byte it received, so request {7} must come back as {9, 7}.
    try (DatagramSocket server = new DatagramSocket(0, InetAddress.getLoopbackAddress())) {
      new Thread(() -> {
        try {
          var p = new DatagramPacket(new byte[9], 9);
          server.receive(p);
          p.setData(new byte[] {9, p.getData()[0]});
          server.send(p);
        } catch (IOException ignored) {
        }
      }).start();
      byte[] answer = (byte[]) ask(ch, "queryDns", "type", "udp", "data", "localhost:" + server.getLocalPort(),
          "name", id, "packet", new byte[] {7});
      assertArrayEquals(new byte[] {9, 7}, answer);
    }
    // A udp query without data, name or packet replies null, and so does an unknown method.
    assertNull(ask(ch, "queryDns", "type", "udp"));
    assertNull(ask(ch, "unknown"));
  }

  Object ask(String ch, String method, Object... args) throws Exception {
    Map<String, Object> map = new HashMap<>();
    // Arguments alternate key, value, so an odd count throws ArrayIndexOutOfBoundsException on the
    // last key.
    for (int i = 0; i < args.length; i += 2) map.put((String) args[i], args[i + 1]);
    // A one-element array because the reply lambda may only capture effectively final locals.
    Object[] reply = {null};
    engine.send(ch, new MethodCall(method, map), r -> reply[0] = r);
    await(() -> { ShadowLooper.idleMainLooper(); return reply[0] != null; });
    // The reply is a list whose first element is the result. A null result still arrives as a
    // non-null list, which is why await tests the list and not its content.
    return ((List) reply[0]).get(0);
  }

  /**
   * Registers a fake package with the shadow package manager. An activity name gives it one
   * activity. A dexType makes a temp apk whose classes.dex holds one public class of that
   * descriptor extending Object. When firebase is set, the apk also gets an empty
   * firebase-common.properties entry.
   */
  void install(String name, String activity, String dexType, boolean firebase) throws IOException {
    var info = new PackageInfo();
    info.packageName = name;
    info.applicationInfo = new ApplicationInfo();
    if (activity != null) {
      info.activities = new ActivityInfo[] {new ActivityInfo()};
      info.activities[0].name = activity;
    }
    if (dexType != null) {
      File dex = File.createTempFile("dex", ".dex"), apk = File.createTempFile(name, ".apk");
      org.jf.dexlib2.writer.pool.DexPool.writeTo(dex.getPath(), new ImmutableDexFile(Opcodes.getDefault(),
          Arrays.asList(new ImmutableClassDef(dexType, 1, "Ljava/lang/Object;", null, null, null, null, null))));
      try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
        zip.putNextEntry(new ZipEntry("classes.dex"));
        zip.write(Files.readAllBytes(dex.toPath()));
        if (firebase) zip.putNextEntry(new ZipEntry("firebase-common.properties"));
      }
      // Points the package at the built apk so a scan can open its dex.
      info.applicationInfo.publicSourceDir = apk.getPath();
    }
    shadowOf(app.getPackageManager()).installPackage(info);
  }

  @Test
  public void packageScan() throws Exception {
    install("com.sdk.alpha", null, null, false);
    install("com.sdk.beta.tool", null, null, false);
    install("org.comp", "com.sdk.ui.Screen", null, false);
    install("org.dex", null, "Lcom/sdk/Tracker$1;", false);
    install("org.fire", null, "Lcom/sdk/Tracker;", true);
    install("org.plain", null, "Lorg/plain/Main;", false);
    String ch = "com.follow.fxy/tile";
    // The expected matches are com.sdk.alpha by name, org.comp by its activity class and org.dex
    // by its dex class. com.sdk.beta.tool is excluded by prefix. org.fire is left out although its
    // class is under com.sdk; its one difference from org.dex is the firebase entry.
    Object matched = ask(ch, "getMatchedPackages", "prefixes", Arrays.asList("com.sdk"), "excludedPrefixes", Arrays.asList("com.sdk.beta"));
    assertEquals(new HashSet<>(Arrays.asList("com.sdk.alpha", "org.comp", "org.dex")),
        new HashSet<>(new com.google.gson.Gson().fromJson((String) matched, List.class)));
    // org.fire still appears in the full package list, so the firebase entry affects only
    // matching.
    assertTrue(((String) ask(ch, "getPackages")).contains("\"packageName\":\"org.fire\""));
  }

  void each(Consumer<ConnectivityManager.NetworkCallback> event) {
    // Delivers one event to every registered callback, here both the counter's and the module's.
    shadowOf(cm).getNetworkCallbacks().forEach(event);
  }

  @Test
  public void networkObservation() throws Exception {
    probes.NetworkChangeCounter counter = new probes.NetworkChangeCounter();
    counter.register(cm);
    modules.NetworkModule module = new modules.NetworkModule(app);
    module.install();
    dns.NetworkStateTracker tracker = module.tracker;
    Network a = ShadowNetwork.newInstance(11), b = ShadowNetwork.newInstance(12);
    LinkProperties pa = new LinkProperties(), pb = new LinkProperties();
    pa.addDnsServer(InetAddress.getLoopbackAddress());
    pb.addDnsServer(InetAddress.getByName("::1"));
    each(cb -> {
      cb.onAvailable(a);
      cb.onAvailable(b);
      cb.onLinkPropertiesChanged(a, pa);
      cb.onLinkPropertiesChanged(b, pb);
    });
    // Two onAvailable and two onLinkPropertiesChanged events give four changes.
    assertEquals(4, counter.changeCount.get());
    assertEquals(2, tracker.dnsServers.size());
    each(cb -> cb.onLost(b));
    // Losing b drops its DNS server ::1 and keeps a's loopback server.
    assertEquals(Arrays.asList(InetAddress.getLoopbackAddress()), tracker.dnsServers);
    each(cb -> cb.onLosing(a, 0));
    // onLosing with a 0 ms wait clears a's server too. Across onLost and onLosing the counter
    // rises only from 4 to 5.
    assertEquals(0, tracker.dnsServers.size());
    assertEquals(5, counter.changeCount.get());
    module.uninstall();
    counter.unregister(cm);
    assertTrue(shadowOf(cm).getNetworkCallbacks().isEmpty());
    // Selector 2 on a service and selector 3 on a NetworkModule both resolve to the same
    // ConnectivityManager instance.
    assertSame(cm, new PlatformFactory(Robolectric.buildService(VpnService.class).get(), 2).invoke());
    assertSame(cm, new PlatformFactory(new modules.NetworkModule(app), 3).invoke());
  }
}
