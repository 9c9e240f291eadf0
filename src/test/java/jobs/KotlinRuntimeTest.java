/*
 * Checks two Kotlin runtime adapters: MultiCallback used as a flow operator that adds values
 * before a flow or after its failure, and a chain of IterableAdapter wrappers that keeps only the
 * IPv6 addresses of a LinkProperties.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import app.bridge.MultiCallback;
import android.net.*;
import app.iterables.*;
import java.net.InetAddress;
import java.util.*;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.*;
import kotlin.jvm.functions.*;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.flow.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KotlinRuntimeTest {
    static String collect(Flow<Object> flow) throws Exception {
        // Runs the flow to completion on the calling thread and returns every emitted value as a
        // list string.
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, k) -> FlowKt.toList(flow, new ArrayList<>(), k)).toString();
    }

    // Kind 28 = onStart, another kind = catch.
    @Test
    public void flowOnStartAndCatch() throws Exception {
        Flow<Object> two = FlowKt.flowOf("a", "b");
        Function2<FlowCollector<Object>, Continuation<? super Unit>, Object> start = (c, k) -> c.emit("start", k);
        // The start action's value comes before every upstream value.
        assertEquals("[start, a, b]", collect(new MultiCallback(start, two)));

        Flow<Object> failing = FlowKt.flow((FlowCollector<Object> c, Continuation<? super Unit> k) -> {
            c.emit("a", k);
            throw new IllegalStateException("boom");
        });
        Function3<FlowCollector<Object>, Throwable, Continuation<? super Unit>, Object> onError = (c, t, k) -> c.emit("caught " + t.getMessage(), k);
        // Values emitted before the failure are kept, and the handler's value follows them.
        assertEquals("[a, caught boom]", collect(new MultiCallback(onError, failing, 29)));
        // A flow that completes normally never invokes the error handler.
        assertEquals("[a, b]", collect(new MultiCallback(onError, two, 29)));
    }

    static List ipv6Of(String... addresses) throws Exception {
        List<LinkAddress> links = new ArrayList<>();
        // IPv6 addresses get a prefix length of 64 and IPv4 addresses get 24.
        for (String a : addresses) links.add(new LinkAddress(InetAddress.getByName(a), a.contains(":") ? 64 : 24));
        var properties = new LinkProperties();
        properties.setLinkAddresses(links);
        Function1 unwrap = a -> ((LinkAddress) a).getAddress();
        // The adapters of kinds 3 and 0 are wrapped around the unwrap mapping, so the resulting
        // list holds InetAddress values rather than LinkAddress values.
        return AddressListUtils.toList(new IterableAdapter(new IterableAdapter(new IterableAdapter(properties.getLinkAddresses(), 3), unwrap), 0));
    }

    // Only the IPv6 addresses of a link, in order.
    @Test
    public void ipv6AddressesOfLink() throws Exception {
        assertEquals("[/fe80:0:0:0:0:0:0:1, /2001:db8:0:0:0:0:0:2]", ipv6Of("192.168.1.2", "fe80::1", "10.0.0.3", "2001:db8::2").toString());
        assertEquals("[/2001:db8:0:0:0:0:0:2]", ipv6Of("2001:db8::2", "10.0.0.3").toString());
        // When no address qualifies, the result is the shared emptyList instance itself.
        assertSame(CollectionsKt.emptyList(), ipv6Of("192.168.1.2"));
    }
}
