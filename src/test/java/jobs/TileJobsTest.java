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
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.*;
import org.jf.dexlib2.Opcodes;
import org.jf.dexlib2.immutable.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import tile.*;

@RunWith(RobolectricTestRunner.class)
public class TileJobsTest {
  final Application app = RuntimeEnvironment.getApplication();
  final MessageDispatcher engine = new MessageDispatcher();
  final ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
  static final String VPN = VpnService.class.getName();
  final TileService ts = new TileService(Arrays.asList("com.sdk"), Arrays.asList("com.sdk.beta"));

  {
    VpnService.state = 0;
    ShadowVpnService.setPrepareResult(null);
  }

  static void await(BooleanSupplier done) throws InterruptedException {
    for (int i = 0; i < 300 && !done.getAsBoolean(); i++) Thread.sleep(10);
    assertTrue(done.getAsBoolean());
  }

  static Object run(Function2<? super CoroutineScope, ? super Continuation<Object>, ?> f) throws Exception {
    return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, f);
  }

  String started() {
    android.content.Intent next = shadowOf(app).getNextStartedService();
    return next == null ? null : next.getComponent().getClassName();
  }

  @Test
  public void j2VpnConsent() throws Exception {
    ActivityResultHandler h = new ActivityResultHandler(ts);
    assertTrue(h.onActivityResult(1001, Activity.RESULT_CANCELED, null));
    h.onActivityResult(1001, Activity.RESULT_OK, null);
    await(() -> ts.controller.state == Tile.STATE_INACTIVE);
    assertEquals(VPN, started());
    assertNull(started());
  }

  @Test
  public void j3PermissionResult() throws Exception {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    ts.activity = activity;
    Job toggle = BuildersKt.launch(T2.App.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> TileService.toggle(ts, c));
    await(() -> { ShadowLooper.idleMainLooper(); return shadowOf(activity).getLastRequestedPermission() != null; });
    assertEquals(1002, shadowOf(activity).getLastRequestedPermission().requestCode);
    PermissionResultHandler h = new PermissionResultHandler(ts);
    assertTrue(h.onRequestPermissionsResult(1002, new String[0], null));
    assertTrue(ts.permissionGranted);
    assertNull(ts.pendingRequest);
    await(toggle::isCompleted);
    assertEquals(VPN, started());
  }

  @Test
  public void j4TileActions() throws Exception {
    assertEquals(false, run((s, c) -> TileService.toggle(ts, c)));
    assertEquals(VPN, started());
    VpnService.state = 1;
    boolean[] suspended = {false};
    assertEquals(true, run((s, c) -> {
      Object r = TileService.refresh(ts, c);
      suspended[0] = r == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();
      return r;
    }));
    assertTrue(suspended[0]);
    run((s, c) -> TileService.toggle(ts, c));
    assertEquals(VPN, shadowOf(app).getNextStoppedService().getComponent().getClassName());
    VpnService.state = 0;
    assertEquals(Tile.STATE_INACTIVE, run((s, c) -> ts.controller.update(c)));
  }

  @Test
  public void j5NetworkQueries() throws Exception {
    Network net = cm.getActiveNetwork();
    LinkProperties props = new LinkProperties();
    for (InetAddress ip : new InetAddress[] {InetAddress.getByName("fe80::1"), InetAddress.getLoopbackAddress(),
        InetAddress.getByName("2000::1%3")}) props.addLinkAddress(new LinkAddress(ip, 8));
    shadowOf(cm).setLinkProperties(net, props);
    NetworkProbe probe = new NetworkProbe();
    probe.onAttachedToEngine(new Y5.FlutterPluginBinding(app, engine));
    Address place = new Address(Locale.FRANCE);
    place.setCountryCode("FR");
    shadowOf(probe.geocoder).setFromLocation(Arrays.asList(place));
    String id = (String) ask("networkIdentity");
    assertEquals(net + "/0", id);
    assertEquals("2000:0:0:0:0:0:0:1", ask("eligibleAddress", "name", id));
    assertNull(ask("eligibleAddress", "name", "stale"));
    assertEquals("FR", ask("queryGeo", "name", "Paris"));
    try (DatagramSocket server = new DatagramSocket(0, InetAddress.getLoopbackAddress())) {
      new Thread(() -> {
        try {
          DatagramPacket p = new DatagramPacket(new byte[9], 9);
          server.receive(p);
          p.setData(new byte[] {9, p.getData()[0]});
          server.send(p);
        } catch (IOException ignored) {
        }
      }).start();
      byte[] answer = (byte[]) ask("queryDns", "type", "udp", "data", "localhost:" + server.getLocalPort(),
          "name", id, "packet", new byte[] {7});
      assertArrayEquals(new byte[] {9, 7}, answer);
    }
    assertNull(ask("queryDns", "type", "udp"));
    assertNull(ask("unknown"));
  }

  Object ask(String method, Object... args) throws Exception {
    Map<String, Object> map = new HashMap<>();
    for (int i = 0; i < args.length; i += 2) map.put((String) args[i], args[i + 1]);
    Object[] reply = {null};
    engine.send("com.follow.fxy/network", new c6.MethodCall(method, map), r -> reply[0] = r);
    await(() -> { ShadowLooper.idleMainLooper(); return reply[0] != null; });
    return ((List) reply[0]).get(0);
  }

  void install(String name, String activity, String dexType, boolean firebase) throws IOException {
    PackageInfo info = new PackageInfo();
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
      info.applicationInfo.publicSourceDir = apk.getPath();
    }
    shadowOf(app.getPackageManager()).installPackage(info);
  }

  @Test
  public void j6PackageScan() throws Exception {
    install("com.sdk.alpha", null, null, false);
    install("com.sdk.beta.tool", null, null, false);
    install("org.comp", "com.sdk.ui.Screen", null, false);
    install("org.dex", null, "Lcom/sdk/Tracker$1;", false);
    install("org.fire", null, "Lcom/sdk/Tracker;", true);
    install("org.plain", null, "Lorg/plain/Main;", false);
    assertEquals(new HashSet<>(Arrays.asList("com.sdk.alpha", "org.comp", "org.dex")),
        new HashSet<>(new com.google.gson.Gson().fromJson((String) run(new PackageScanJob(ts, null, 0)), List.class)));
    assertTrue(((String) run(new PackageScanJob(ts, null, 1))).contains("\"packageName\":\"org.fire\""));
  }

  void each(Consumer<ConnectivityManager.NetworkCallback> event) {
    shadowOf(cm).getNetworkCallbacks().forEach(event);
  }

  @Test
  public void j8NetworkObservation() throws Exception {
    probes.NetworkChangeCounter counter = new probes.NetworkChangeCounter();
    counter.register(cm);
    dns.NetworkStateTracker tracker = new dns.NetworkStateTracker();
    tracker.register(cm);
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
    assertEquals(4, counter.changeCount.get());
    assertEquals(2, tracker.dnsServers.size());
    each(cb -> cb.onLost(b));
    assertEquals(Arrays.asList(InetAddress.getLoopbackAddress()), tracker.dnsServers);
    each(cb -> cb.onLosing(a, 0));
    assertEquals(0, tracker.dnsServers.size());
    assertEquals(5, counter.changeCount.get());
    assertSame(cm, new PlatformFactory(Robolectric.buildService(VpnService.class).get(), 2).invoke());
    assertSame(cm, new PlatformFactory(new modules.NetworkModule(app), 3).invoke());
  }
}
