/*
 * Exercises measurement helpers against a MeasurementHost on the Robolectric application. One test
 * covers session start, timeout and foreground checks that log _s and _ssr events and persist a
 * session id. The others cover consent sources encoded as a five-digit string, trigger URI
 * registration with retries and stored results, mapping registrations to their key classes, and a
 * telemetry client's options.
 */
package jobs;

import static org.junit.Assert.*;

import analytics.*;
import app.bridge.*;
import android.app.Application;
import android.util.SparseArray;
import java.util.*;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class MeasurementJobsTest {
    final Application app = RuntimeEnvironment.getApplication();

    /**
     * Joins the logged event names in the order they were recorded.
     */
    static String names(MeasurementHost host) {
        var b = new StringBuilder();
        for (EventRecorder.Event e : host.events.events) b.append(e.name).append(' ');
        return b.toString().trim();
    }

    @Test
    public void sessions() {
        var host = new MeasurementHost(app);
        var h = new MultiHandler(new SessionTracker(host), 0);
        host.state.referrer.set("ref");
        // The session id is the start time in whole seconds: 1,700,000,123,456 ms gives
        // 1,700,000,123. It is stored in persisted state and as the _sid user property.
        h.startSession(1_700_000_123_456L);
        assertEquals(1_700_000_123L, new PersistedState(app).sessionId.get());
        assertEquals(1_700_000_123L, host.events.userProperties.get("_sid"));
        // The second logged event carries the referrer as its _ffr parameter.
        assertEquals("ref", host.events.events.get(1).params.getString("_ffr"));
        host.state.referrer.set(null);
        h.updateSessionState(1_700_001_000_000L);
        assertEquals("_s _ssr", names(host));
        // The first update, 876,544 ms after the start, only adds _ssr. The next, 2,000,000 ms
        // after that, starts a new session with id 1,700,003,000 and clears the pending flag.
        h.updateSessionState(1_700_003_000_000L);
        assertEquals(1, host.getActivityTracker().sessions);
        assertEquals(1_700_003_000L, host.state.sessionId.get());
        assertFalse(host.state.newSessionPending.get());
        h.checkForegroundSession();
        // The foreground check then logs one more _s.
        assertEquals("_s _ssr _s _s", names(host));
        host.state.measurementEnabled.set(false);
        host.state.lastActivity.set(0);
        // With measurement off and last activity at 0, the check logs nothing but marks a new
        // session as pending.
        h.checkForegroundSession();
        assertEquals(4, host.events.events.size());
        assertTrue(host.state.newSessionPending.get());
        assertFalse(new MultiHandler(null, host).isSessionLoggable());
        ShadowLog.setLoggable("FA", 3);
        // Loggability follows whether the "FA" tag is enabled at level 3, which is Log.DEBUG.
        assertTrue(new MultiHandler(null, host).isSessionLoggable());
    }

    @Test
    public void consent() {
        var c = new MultiHandler(14);
        assertEquals("10000", c.toString());
        // Each call sets one type's digit from a numeric code; the leading 1 stays, and the four
        // codes give 17340.
        c.putConsentSourceFromCode(ConsentType.AD_STORAGE, -30);
        c.putConsentSourceFromCode(ConsentType.ANALYTICS_STORAGE, -10);
        c.putConsentSourceFromCode(ConsentType.AD_USER_DATA, 30);
        c.putConsentSourceFromCode(ConsentType.AD_PERSONALIZATION, 12);
        assertEquals("17340", c.toString());
        // The copy is built from the same EnumMap, so it starts from the sources set above before
        // its own changes give 15543.
        var copy = new MultiHandler((EnumMap) c.target);
        copy.putConsentSourceFromCode(ConsentType.AD_STORAGE, -20);
        copy.putConsentSourceFromCode(ConsentType.ANALYTICS_STORAGE, 0);
        copy.putConsentSource(ConsentType.AD_PERSONALIZATION, ConsentSource.MANIFEST);
        assertEquals("15543", copy.toString());
    }

    @Test
    public void triggerUris() {
        var s = new TriggerUriRegistrar(new TriggerUriHost(app));
        Map<String, RuntimeException> answers = new HashMap<>();
        answers.put("a", new IllegalStateException("Background"));
        answers.put("b", new RuntimeException("busy"));
        answers.put("c", new SecurityException("denied"));
        List<String> calls = new ArrayList<>();
        // Records each attempt and returns the exception mapped to that URI, or null for any other
        // URI, such as "d".
        s.registrar = uri -> {
            calls.add(uri);
            return answers.get(uri);
        };
        Collection<TriggerUri> q = s.getQueue();
        q.add(new TriggerUri("a", 10, 1));
        s.registerNext();
        // An IllegalStateException whose message is "Background" sets the background-restricted
        // flag and leaves the URI in the queue.
        assertTrue(s.backgroundRestricted);
        assertEquals(1, q.size());
        q.clear();
        MeasurementFlags.MAX_TRIGGER_RETRY_DELAY.value = 2;
        q.add(new TriggerUri("b", 20, 2));
        s.registerNext();
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        // With the maximum retry delay at 2, ten seconds of main-looper time give three attempts
        // on "b" in all. The retry delay afterwards reads 1.
        assertEquals("[a, b, b, b]", calls.toString());
        assertEquals(1, s.retryDelaySeconds);
        q.clear();
        q.add(new TriggerUri("c", 30, 3));
        q.add(new TriggerUri("d", 40, 4));
        s.registerNext();
        SparseArray<Long> stored = new TriggerUriHost(app).state.getUriRegistrations();
        assertEquals(30L, (long) stored.get(3));
        // A SecurityException for "c" and success for "d" both drop their entries from the queue.
        // Each is stored under its third constructor argument with the second as its value.
        assertEquals(40L, (long) stored.get(4));
        assertTrue(q.isEmpty());
    }

    static class K1 extends RegistrationKey {}
    static class K2 extends RegistrationKey {}

    @Test
    public void registrationsAndTelemetry() {
        // The set of registrations becomes a map from each key class to its value.
        Map map = (Map) new MultiHandler(new HashSet<>(Arrays.asList(new Registration(K1.class, "p1"), new Registration(K2.class, "p2")))).target;
        assertEquals("p1", map.get(K1.class));
        assertEquals("p2", map.get(K2.class));
        var t = new MultiCallback(app);
        assertEquals("mlkit:vision", ((telemetry.TelemetryLoggingClient) t.value).options.api);
    }
}
