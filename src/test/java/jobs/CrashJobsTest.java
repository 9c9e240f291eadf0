/*
 * Exercises crash-reporting jobs under Robolectric, each against its own temporary folder. Before
 * every test, setUp builds a FileStore, a pair of single-thread executors and a CrashController
 * over them. Each test then runs one job through the MultiCallback or MultiHandler wrappers, which
 * choose what they do from their constructor arguments. Results are observed through files in the
 * store, files in a local server folder, and messages captured by ShadowLog. The tests cover
 * cached and fetched settings, uncaught-exception handling, deleting or sending stored reports,
 * stack-trace trimming, marker files, native session files, JSON and event-byte encoding, and task
 * listeners.
 */
package jobs;

import static org.junit.Assert.*;

import android.app.Application;
import app.bridge.*;
import crashfiles.FileStore;
import crashreport.*;
import crashsettings.*;
import crashtasks.Workers;
import java.io.*;
import java.nio.file.Files;
import java.util.*;
import java.util.concurrent.*;
import jsonencoding.JsonEncoderConfig;
import org.json.JSONObject;
import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLog;
import tasks.*;

@RunWith(RobolectricTestRunner.class)
public class CrashJobsTest {
    /**
     * The rule gives each test a fresh root that is deleted afterwards, so the crash and server
     * folders never carry files from one test into the next.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    Application app = RuntimeEnvironment.getApplication();
    FileStore store;
    Workers workers;
    CrashController ctl;
    /**
     * Set as the controller's report endpoint in some tests; counting and reading the files that
     * appear here shows what was sent.
     */
    File server;

    @Before
    public void setUp() throws IOException {
        store = new FileStore(tmp.newFolder("crash"));
        // A single-thread executor runs its tasks one at a time in submission order, so the work
        // on each queue is serialised.
        workers = new Workers(Executors.newSingleThreadExecutor(), Executors.newSingleThreadExecutor());
        ctl = new CrashController(store, workers);
        server = tmp.newFolder("server");
    }

    /**
     * Replaces any existing content using the platform default charset, and returns the same file
     * so the caller can chain toURI or pass it on.
     */
    static File write(File f, String s) throws IOException {
        Files.write(f.toPath(), s.getBytes());
        return f;
    }

    /**
     * Sorting the names through a TreeSet makes the result independent of file-system listing
     * order, so assertions can compare one fixed string.
     */
    static String sorted(File dir) {
        return new TreeSet<>(Arrays.asList(dir.list())).toString();
    }

    /**
     * Searches every message captured under this tag since the test started, so a match may come
     * from any earlier step of the same test.
     */
    static boolean logged(String part) {
        return ShadowLog.getLogsForTag("FirebaseCrashlytics").stream().anyMatch(i -> i.msg.contains(part));
    }

    @Test
    public void settings() throws Exception {
        // Reads the cached settings file in the store root; before any file exists the read yields
        // null.
        var cache = new MultiHandler(store);
        assertNull(cache.readCachedSettings());
        // A cache file that is not valid JSON must also read as null rather than throw.
        write(new File(store.rootDir, "com.crashlytics.settings.json"), "{not json");
        assertNull(cache.readCachedSettings());
        var settings = new SettingsController(app, new SettingsRequest("inst-1"), store);
        var fetch = new MultiCallback(settings, workers, 2);
        // The settings URL points at a file that does not exist, so the fetch fails. The returned
        // task still completes, but getSettingsAsync stays pending, so a failed fetch publishes
        // nothing.
        settings.spi = new File(tmp.getRoot(), "absent.json").toURI().toURL();
        assertTrue(fetch.then(null).isComplete());
        assertFalse(settings.getSettingsAsync().isComplete());
        // This source is readable and holds a cache duration of 60 and an id of 7.
        settings.spi = write(tmp.newFile(), "{\"cache_duration\":60,\"id\":7}").toURI().toURL();
        // The clock is sampled before the fetch so the expiry check below has a lower bound: if
        // before is 1,000 ms, expires_at must be at least 61,000 ms.
        long before = System.currentTimeMillis();
        fetch.then(null);
        // The cache is read straight after then returns, so this step relies on the fetch writing
        // the cache before it returns.
        JSONObject cached = cache.readCachedSettings();
        assertTrue(cached.getLong("expires_at") >= before + 60_000);
        assertEquals(7, cached.getInt("id"));
        // A successful fetch also stores the request's instance id in shared preferences under
        // existing_instance_identifier.
        assertEquals("inst-1", app.getSharedPreferences("com.google.firebase.crashlytics", 0).getString("existing_instance_identifier", null));
        // The value published through getSettingsAsync must be the very object held in the
        // settings field.
        assertSame(settings.settings.get(), settings.getSettingsAsync().getResult());
    }

    @Test
    public void crash() throws Exception {
        var settings = new SettingsController(app, new SettingsRequest("i"), store);
        // The settings task already has a result, so the first crash below does not wait for
        // settings.
        settings.settingsTask.get().trySetResult(new Settings(0, new JSONObject()));
        ctl.reportEndpoint = server;
        var handler = new MultiHandler(ctl, 6);
        var earlier = new CompletionSource();
        // The common queue's tail is set to a task that is not yet complete, so the crash handler
        // has earlier queued work to wait for.
        ctl.worker.commonQueue.tail = earlier.task;
        long start = System.nanoTime();
        // The earlier task completes 300 ms later on another thread. The elapsed-time check below,
        // at least 300,000,000 ns, proves that the handler blocked until then.
        Executors.newSingleThreadScheduledExecutor().schedule(earlier.task::completeEmpty, 300, TimeUnit.MILLISECONDS);
        handler.handleUncaughtException(settings, new Thread("ui"), new IllegalStateException("boom"));
        assertTrue(System.nanoTime() - start >= 300_000_000L);
        File[] sent = server.listFiles();
        assertEquals(1, sent.length);
        // The sent report contains a "thread ui" line followed by the exception's class and
        // message.
        assertTrue(new String(Files.readAllBytes(sent[0].toPath())).contains("thread ui\njava.lang.IllegalStateException: boom"));
        // Settings never arrive: the wait times out, is logged, and the crash stays where reports live.
        handler.handleUncaughtException(new SettingsController(app, new SettingsRequest("i"), store), new Thread("bg"), new RuntimeException("late"));
        assertTrue(logged("Timed out while fetching settings"));
        assertEquals(1, store.reportsDir.listFiles().length);
    }

    @Test
    public void sendOrDelete() throws Exception {
        // Seeds the root with a dot-prefixed file and an unrelated file, and puts one report in
        // each of the three report folders.
        write(new File(store.rootDir, ".ae1"), "x");
        write(new File(store.rootDir, "keep"), "x");
        for (File d : new File[] {store.reportsDir, store.priorityReportsDir, store.nativeReportsDir}) write(new File(d, "r"), "x");
        // With false, the job completes at once with a null result. It removes the .ae1 file but
        // keeps "keep" and the report folders.
        assertNull(new MultiCallback(ctl, new PendingTask(), 1).then(false).getResult());
        assertEquals("[keep, native-reports, priority-reports, reports]", sorted(store.rootDir));
        // Only the regular and native report folders are checked here; both must be empty, and the
        // priority folder is not counted.
        assertEquals(0, store.reportsDir.list().length + store.nativeReportsDir.list().length);
        write(new File(store.reportsDir, "r1"), "x");
        write(new File(store.nativeReportsDir, "r2"), "x");
        ctl.reportEndpoint = server;
        var settings = new CompletionSource();
        // With true, the job sends instead of deleting, and it needs the settings task to complete
        // before it can finish.
        PendingTask sending = new MultiCallback(ctl, settings.task, 1).then(true);
        // Approval of data collection is recorded immediately, while the send itself stays pending
        // until settings arrive.
        assertTrue(ctl.dataCollection.explicitlyApproved.task.isComplete());
        assertFalse(sending.isComplete());
        settings.trySetResult(new Settings(0, new JSONObject()));
        // Once settings complete, both new reports, one regular and one native, reach the server
        // folder.
        TaskAwaiter.await(sending);
        assertEquals("[r1, r2]", sorted(server));
    }

    /**
     * Frame i has method name "m" plus i and line number i, so assertSame on a position shows
     * which input frame ended up there.
     */
    static StackTraceElement[] frames(int n) {
        StackTraceElement[] t = new StackTraceElement[n];
        for (int i = 0; i < n; i++) t[i] = new StackTraceElement("C", "m" + i, "C.java", i);
        return t;
    }

    @Test
    public void trim() {
        // seen is a one-slot array so the lambda below can record the array handed to the first
        // strategy.
        StackTraceElement[] small = frames(1024), big = frames(3000), seen[] = new StackTraceElement[1][];
        // The first strategy records its input and cuts it to 1,500 frames. The second throws, so
        // reaching it would fail the test.
        var trim = new MultiCallback(new StackTraceTrimmingStrategy[] {t -> (seen[0] = t) == null ? t : Arrays.copyOf(t, 1500), t -> { throw new AssertionError(); }});
        // An array of exactly 1,024 frames comes back as the same instance.
        assertSame(small, trim.getTrimmedStackTrace(small));
        StackTraceElement[] out = trim.getTrimmedStackTrace(big);
        assertSame(big, seen[0]);
        // The 1,500-frame result is still too long and is cut to 1,024 without consulting the
        // second strategy. Output slots 0 to 511 hold input frames 0 to 511, and the last slot
        // holds frame 1,499, the final frame of the 1,500.
        assertEquals(1024, out.length);
        assertSame(big[511], out[511]);
        assertSame(big[1499], out[1023]);
        // A strategy whose result is already short enough, here 10 frames, is taken as it is.
        assertEquals(10, new MultiCallback(new StackTraceTrimmingStrategy[] {t -> Arrays.copyOf(t, 10)}).getTrimmedStackTrace(big).length);
    }

    @Test
    public void marker() throws IOException {
        // Creates a file named crash_marker directly under the store root.
        new MultiCallback(store, "crash_marker", 3).createMarker();
        assertTrue(new File(store.rootDir, "crash_marker").isFile());
        // tmp.newFile() is a regular file, so a root beneath it cannot exist. Creating the marker
        // fails, and the failure is logged with the marker name instead of being thrown.
        new MultiCallback(new FileStore(new File(tmp.newFile(), "sub")), "lost", 3).createMarker();
        assertTrue(logged("Error creating marker: lost"));
    }

    @Test
    public void nativeFiles() {
        File dir = new File(store.rootDir, "s1"), dump = new File(dir, "x.dmp");
        crashmodel.ExitInfo exit = new crashmodel.ExitInfo();
        // The handler resolves fixed file names inside the session folder and returns the pair's
        // minidump file and exit info unchanged.
        var h = new MultiHandler(new nativesession.SessionFileSet(dir, new analytics.ValuePair(dump, exit)), 1);
        assertEquals("app.json os.json device.json session.json metadata.json", h.getAppFile().getName() + " " + h.getOsFile().getName()
                + " " + h.getDeviceFile().getName() + " " + h.getSessionFile().getName() + " " + h.getMetadataFile().getName());
        assertSame(exit, h.getExitInfo());
        assertSame(dump, h.getMinidumpFile());
        // Without the pair, getExitInfo returns null while getMinidumpFile throws
        // NullPointerException.
        var noCore = new MultiHandler(new nativesession.SessionFileSet(dir, null), 1);
        assertNull(noCore.getExitInfo());
        assertThrows(NullPointerException.class, noCore::getMinidumpFile);
    }

    @Test
    public void json() {
        var config = new JsonEncoderConfig();
        // File values encode as objects with a name and an explicit null parent, while Locale
        // values encode as a bare language-tag string.
        config.objectEncoders.put(File.class, (f, c) -> c.add("name", ((File) f).getName()).add("parent", null));
        config.valueEncoders.put(Locale.class, (l, c) -> c.add(((Locale) l).toLanguageTag()));
        var json = new MultiHandler(config, 2);
        // Each list element uses its own registered encoder, and the null parent is written
        // because ignoreNulls is still off.
        assertEquals("[{\"name\":\"a\",\"parent\":null},\"en-GB\"]", json.toJsonString(Arrays.asList(new File("a"), Locale.UK)));
        // Turning ignoreNulls on drops the null parent field. A map encodes as an object and a
        // File array as a JSON array.
        config.ignoreNulls = true;
        assertEquals("{\"k\":[{\"name\":\"b\"}]}", json.toJsonString(Collections.singletonMap("k", new File[] {new File("b")})));
        // A plain Object has no registered encoder, so encoding fails with
        // IllegalArgumentException even though the integer before it encodes.
        assertThrows(IllegalArgumentException.class, () -> json.toJsonString(Arrays.asList(1, new Object())));
    }

    @Test
    public void eventBytes() throws IOException {
        var encoder = new MultiCallback(5);
        var want = new ByteArrayOutputStream();
        var d = new DataOutputStream(want);
        // The expected layout is the scheme id and the value, each followed by a zero byte, then
        // two big-endian 8-byte longs (2000 and 7), then the raw data bytes. "\0001" is an octal
        // NUL followed by the character 1.
        d.writeBytes("urn:a\0001\000");
        d.writeLong(2000);
        d.writeLong(7);
        d.write(new byte[] {9, 8});
        assertArrayEquals(want.toByteArray(), encoder.encode(new decoding.EventMessage("urn:a", "1", 2000, 7, new byte[] {9, 8})));
        // Size check: "b" plus its terminator is 2 bytes, the empty value plus its terminator is
        // 1, and the two longs are 16, giving 19.
        assertEquals(19, encoder.encode(new decoding.EventMessage("b", "", 0, 0, new byte[0])).length);
    }

    @Test
    public void tasks() throws Exception {
        var source = new CompletionSource();
        // Runnable::run invokes the listener on the calling thread, so the source is already
        // complete on the next line. It completes with null, not with the "ignored" result.
        Tasks.forResult("ignored").addOnSuccessListener(Runnable::run, new MultiHandler(new MultiHandler(source, 3), 3));
        assertTrue(source.task.isSuccessful());
        assertNull(source.task.getResult());
        var bang = new MultiHandler((functions.Transform<String, String>) s -> s + "!", 4);
        // apply returns an object whose get() yields the transformed string.
        assertEquals("a!", bang.apply("a").get());
    }
}
