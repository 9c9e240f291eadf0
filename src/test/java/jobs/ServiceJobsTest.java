/*
 * Covers the foreground services and storage jobs under Robolectric. Tile-channel calls start and
 * stop CommonService, and both service types install the network, notification and service
 * modules, show a foreground notification and update it on request. A preferences DataStore
 * migrates SharedPreferences keys and applies edits or leaves the store unchanged when an edit
 * throws. ServiceLaunchJob kinds act as predicates over data and preference keys, and
 * ServiceFactory kinds build a connector to RemoteService and other values. A lifecycle coroutine
 * scope registers as an observer only while its lifecycle is not destroyed.
 */
package jobs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import datastore.*;
import android.app.*;
import androidx.lifecycle.*;
import app.platform.*;
import app.service.*;
import com.follow.fxy.service.*;
import core.*;
import java.io.File;
import java.util.*;
import java.util.function.BooleanSupplier;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.*;
import modules.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLooper;
import state.*;
import embedding.*;
import channels.*;

@RunWith(RobolectricTestRunner.class)
public class ServiceJobsTest {
  final Application app = RuntimeEnvironment.getApplication();

  static PreferencesKey key(String name) {
    return PreferencesKeys.key(name);
  }

  static Object job(Object arg, int kind, Object scope) {
    // Invokes the job with no continuation and returns whatever it yields directly.
    return new ServiceLaunchJob(arg, null, kind).invoke(scope, null);
  }

  /**
   * Polls every 10 ms for at most 200 rounds, about two seconds, then asserts, because connection
   * state changes on another thread.
   */
  static void await(BooleanSupplier done) throws InterruptedException {
    for (int i = 0; i < 200 && !done.getAsBoolean(); i++) Thread.sleep(10);
    assertTrue(done.getAsBoolean());
  }

  @Test
  public void servicesInstallModulesAndNotify() {
    NotificationManager manager = app.getSystemService(NotificationManager.class);
    dartexec.MessageDispatcher engine = new dartexec.MessageDispatcher();
    new tile.TilePlugin().onAttachedToEngine(new FlutterPluginBinding(app, engine));
    engine.send("com.follow.fxy/tile", new MethodCall("startService", null), null);
    // The tile channel's startService call starts CommonService through an intent.
    assertEquals(CommonService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    for (Class<? extends Service> type : Arrays.asList(CommonService.class, VpnService.class)) {
      Service service = Robolectric.buildService(type).create().get();
      // Module installation is posted to the main looper, so the looper is drained before the
      // modules are inspected.
      ShadowLooper.idleMainLooper();
      ModuleHost host = service instanceof CommonService ? ((CommonService) service).host : ((VpnService) service).host;
      List<Class<?>> kinds = new ArrayList<>();
      for (Object m : host.modules) kinds.add(m.getClass());
      // Both service types install the same three modules, in this order.
      assertEquals(Arrays.asList(NetworkModule.class, NotificationModule.class, ServiceModule.class), kinds);
      Notification shown = shadowOf(service).getLastForegroundNotification();
      assertEquals(2131165335, shown.icon);
      // Tapping the foreground notification opens the launcher component.
      assertEquals(Components.launcher, shadowOf(shown.contentIntent).getSavedIntent().getComponent());
      engine.send("com.follow.fxy/tile", new MethodCall("updateNotification", Map.of("title", "Up", "content", "2 KB/s")), null);
      ShadowLooper.idleMainLooper();
      // The updateNotification call rewrites the title and text of the notification posted under
      // NotificationModule.ID.
      Notification updated = shadowOf(manager).getNotification(NotificationModule.ID);
      assertEquals("Up", updated.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
      assertEquals("2 KB/s", updated.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
      service.onDestroy();
    }
    engine.send("com.follow.fxy/tile", new MethodCall("stopService", null), null);
    // The stopService call stops the same service class that was started.
    assertEquals(CommonService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    // A failing install stays listed and stops the later modules.
    var host = new ModuleHost();
    assertThrows(NullPointerException.class, () -> job(new CommonService(), 2, host));
    assertEquals(1, host.modules.size());
  }

  @Test
  public void storeEditsClearsAndMigrates() throws Exception {
    // A legacy SharedPreferences key that the DataStore is expected to migrate.
    app.getSharedPreferences("s", 0).edit().putString("old", "x").commit();
    var holder = new DataStoreHolder(app, "s");
    holder.edit(p -> {
      ((MutablePreferences) p).set(key("a"), 1);
      ((MutablePreferences) p).set(key("b"), "two");
      return Unit.INSTANCE;
    });
    // The DataStore persists to datastore/s.preferences_pb inside the app's files directory.
    var file = new File(app.getFilesDir(), "datastore/s.preferences_pb");
    MutablePreferences read = new DataStore(file, Collections.emptyList()).getData();
    // Reading the file directly shows the migrated key first, then the edits, and the key has been
    // removed from SharedPreferences.
    assertEquals("{old=x, a=1, b=two}", read.asMap().toString());
    assertFalse(app.getSharedPreferences("s", 0).contains("old"));
    // A mutation that throws leaves the store as it was.
    assertThrows(IllegalStateException.class, () -> holder.edit(p -> {
      ((MutablePreferences) p).set(key("a"), 9);
      throw new IllegalStateException("refused");
    }));
    // A new holder over the same file still reads 1, so the failed edit was not written.
    assertEquals(1, new DataStoreHolder(app, "s").store.getData().get(key("a")));
    // Removes only the listed keys, here "a" and the migrated "old", leaving "b".
    BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, new StoreEditJob(holder, Arrays.asList("a", "old"), null, 1));
    assertEquals("{b=two}", holder.store.getData().asMap().toString());
    // An empty key list removes nothing, whereas a null list clears every key.
    BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, new StoreEditJob(holder, Collections.emptyList(), null, 1));
    assertEquals(1, holder.store.getData().asMap().size());
    BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, new StoreEditJob(holder, null, null, 1));
    assertTrue(holder.store.getData().asMap().isEmpty());
  }

  @Test
  public void dataAndMigrationPredicates() {
    // Kind 7 is true when the argument's number is at least the scope's (7 against 5, 5 against
    // 5). It is false when the number is lower (5 against 7) or when the scope is not a Data.
    assertEquals(true, job(new Data(null, 7), 7, new Data(null, 5)));
    assertEquals(true, job(new Data(null, 5), 7, new Data(null, 5)));
    assertEquals(false, job(new Data(null, 5), 7, new Data(null, 7)));
    assertEquals(false, job(new Data(null, 9), 7, new State(1) {}));
    var prefs = new MutablePreferences();
    prefs.set(key("a"), 1);
    prefs.set(key("b"), 2);
    // Kind 8 over keys {a, b}: the first set gives true, {a} alone and the empty set give false,
    // and MIGRATE_ALL_KEYS gives true.
    assertEquals(true, job(new HashSet<>(Arrays.asList("a", "MutablePreferences")), 8, prefs));
    assertEquals(false, job(Collections.singleton("a"), 8, prefs));
    assertEquals(false, job(Collections.emptySet(), 8, prefs));
    assertEquals(true, job(SharedPreferencesMigration.MIGRATE_ALL_KEYS, 8, prefs));
  }

  @Test
  public void remoteServiceAndState() throws Exception {
    assertEquals(33554432, new ServiceFactory(0).invoke());
    // Kind 1 yields a connector whose intent targets RemoteService.
    ServiceConnector connector = (ServiceConnector) new ServiceFactory(1).invoke();
    android.content.ComponentName remote = connector.intent.getComponent();
    assertEquals(RemoteService.class.getName(), remote.getClassName());
    // Binding to that component returns the binder of a freshly created RemoteService.
    shadowOf(app).setComponentNameAndServiceForBindService(remote,
        Robolectric.buildService(RemoteService.class).create().get().onBind(connector.intent));
    assertEquals(Unit.INSTANCE, new ServiceFactory(2).invoke());
    assertTrue(connector.bind(app));
    ShadowLooper.idleMainLooper();
    // The connected flag is set asynchronously after binding, so the test polls for it.
    await(() -> AppState.INSTANCE.connected);
    connector.onServiceDisconnected(remote);
    // On disconnect the class name of the lost service is recorded, and the connected flag later
    // drops to false.
    assertEquals(RemoteService.class.getName(), ServiceController.INSTANCE.lastDisconnected);
    await(() -> !AppState.INSTANCE.connected);
    assertEquals(0, ((Object[]) new ServiceFactory(3).invoke()).length);
    assertEquals(1, ((i6.b_2) new ServiceFactory(4).invoke()).a);
    assertEquals(0, ((k6.p_2) new ServiceFactory(5).invoke()).a);
    assertEquals(1, ((k6.p_2) new ServiceFactory(7).invoke()).a);
    device.DeviceIdProvider ids = new device.DeviceIdProvider();
    // Two calls return different ids.
    assertNotEquals(ids.newId(), ids.newId());
  }

  @Test
  public void lifecycleScopeRegistration() {
    var lifecycle = new LifecycleRegistry();
    var scope = new LifecycleCoroutineScopeImpl(lifecycle, SupervisorKt.SupervisorJob(null));
    // While the lifecycle has not been destroyed, registering keeps the scope's job active and
    // adds the scope as the only observer.
    assertFalse(scope.register().isCancelled());
    assertEquals(Collections.singletonList(scope), lifecycle.observers);
    lifecycle.state = LifecycleState.DESTROYED;
    var late = new LifecycleCoroutineScopeImpl(lifecycle, SupervisorKt.SupervisorJob(null));
    // Once the state is DESTROYED, registering cancels the new scope's job and adds no observer.
    assertTrue(late.register().isCancelled());
    assertEquals(1, lifecycle.observers.size());
  }
}
