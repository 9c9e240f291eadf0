package jobs;

import static camerainternal.TargetOptions.*;
import static org.junit.Assert.*;

import android.graphics.*;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.impl.CameraMetadataNative;
import android.media.MediaCodec;
import android.util.*;
import androidx.camera.camera2.internal.compat.quirk.TorchIsClosedAfterImageCapturingQuirk;
import androidx.camera.core.internal.compat.quirk.*;
import app.bridge.MultiHandler;
import app.camera.*;
import camerainternal.*;
import cameraimpl.*;
import capture.*;
import capture.MutableOptions;
import decoding.*;
import devicequirks.DeviceQuirkRegistry;
import featuregroups.*;
import featurespec.*;
import imaging.*;
import java.nio.ByteBuffer;
import java.util.*;
import java.util.concurrent.*;
import M3.E0_2;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import ranking.Scorer;
import requestoptions.RequestOptions;
import resolution.*;
import streamsharing.StreamSharingCase;
import tile.NetworkQueryTask;
import usecase.DisplayOutput;

@RunWith(RobolectricTestRunner.class)
public class CameraJobsTest {
    static Size sz(int w, int h) { return new Size(w, h); }

    static ArrayList<Object> list(Object... items) { return new ArrayList<>(Arrays.asList(items)); }

    static x.l0_2 frame() { return new x.l0_2(null, sz(320, 240), new x.f(new D.R0_2(), 77L, 90, null, 1)); }

    @Test public void j30StreamSpecs() {
        q.F_2 device = new q.F_2();
        device.b.put("0", new q.i0_2(Map.of(sz(1920, 1080), 30, sz(1280, 720), 60, sz(640, 480), 120)));
        D.C_2 cam = new D.C_2("0", new Rect(0, 0, 1600, 1200), Map.of(34, List.of(sz(640, 480), sz(1920, 1080), sz(1280, 720))));
        E0_2 calc = new E0_2(device, new q.I_2(), 0);
        D.w_2 cc = new D.w_2();
        x.u0_2 att = new x.u0_2(new D.W0_2());
        D.l_2 spec = att.h = new D.l_2(sz(640, 480));
        x.u0_2 pv = new DisplayOutput(new D.W0_2()), vid = new x.u0_2(new D.W0_2());
        H.j_2 r = calc.a(0, cam, list(pv, vid), list(att), cc, D.l_2.h, false);
        assertEquals(60, r.a);
        assertEquals(List.of(sz(640, 480), sz(1280, 720), sz(1280, 720)), r.b.values().stream().map(v -> ((D.l_2) v).a).toList());
        assertNotSame(spec, r.b.get(att));
        H.j_2 none = calc.a(0, cam, list(), list(att), cc, D.l_2.h, false);
        assertEquals(Integer.MAX_VALUE, none.a);
        assertSame(spec, none.b.get(att));
        D.C_2 other = new D.C_2("9", null, Map.of());
        assertEquals("No such camera id in supported combination list: 9",
                assertThrows(IllegalArgumentException.class, () -> calc.a(0, other, list(pv), list(), cc, D.l_2.h, false)).getMessage());
        att.h = null;
        assertThrows(IllegalArgumentException.class, () -> calc.a(0, cam, list(), list(att), cc, D.l_2.h, false));
    }

    @Test public void j31AttachState() {
        E0_2 st = new E0_2("cam0");
        Map<Object, Object> m = (Map<Object, Object>) st.Z;
        D.G0_2 s2 = new D.G0_2(), s3 = new D.G0_2();
        D.T0_2 a = new D.T0_2(new D.G0_2(), new D.W0_2(), null, null), b = new D.T0_2(s2, new D.W0_2(), null, null);
        a.e = a.f = b.e = true;
        m.put("a", a);
        m.put("b", b);
        D.W0_2 c3 = new D.W0_2();
        st.r("a", s3, c3, null, null);
        st.r("zz", s3, c3, null, null);
        assertTrue(!m.containsKey("zz") && ((D.T0_2) m.get("a")).f && st.n("b") && !st.n("zz"));
        assertEquals(List.of(s3), st.g().configs);
        assertEquals(List.of(s3, s2), st.h().configs);
        assertEquals(List.of(s3, s2), new ArrayList<>(st.j()));
        assertEquals(List.of(c3, b.b), new ArrayList<>(st.k()));
    }

    @Test public void j32ProcessorOutput() {
        C.g_2 node = new C.g_2(null, null);
        L.d_2 proc = new L.d_2(Runnable::run);
        node.Y = proc;
        E0_2 cb = new E0_2(node, new L.m_2(2), 18);
        L.n out1 = new L.n(null), out2 = new L.n(null), out3 = new L.n(null);
        cb.c(out1);
        assertTrue(proc.outputs.containsKey(out1) && !out1.closed);
        node.Y = new L.d_2(t -> { throw new RejectedExecutionException(); });
        cb.c(out2);
        assertTrue(out2.closed);
        proc.k0.set(true);
        node.Y = proc;
        cb.c(out3);
        assertTrue(out3.closed && !proc.outputs.containsKey(out3));
        cb.E(new CancellationException());
        new E0_2(node, new L.m_2(5), 18).E(new IllegalStateException());
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("SurfaceProcessorNode");
        assertEquals(List.of(Log.DEBUG, Log.WARN), List.of(logs.get(0).type, logs.get(1).type));
        assertTrue(logs.get(1).msg.endsWith("Target: PREVIEW|IMAGE_CAPTURE"));
    }

    static class Tint extends PreviewGreenTintQuirk {}

    static CaptureRequest req(int flash, int ae) {
        CaptureRequest.Builder b = new CaptureRequest.Builder(new CameraMetadataNative(), false, -1, "0", null);
        b.set(CaptureRequest.FLASH_MODE, flash);
        b.set(CaptureRequest.CONTROL_AE_MODE, ae);
        return b.build();
    }

    @Test public void j33Quirks() {
        SurfaceOrderQuirk order = new SurfaceOrderQuirk();
        MultiHandler qs = new MultiHandler(List.of(order, new Tint()));
        assertTrue(qs.hasInstanceOf(PreviewGreenTintQuirk.class) && !qs.hasInstanceOf(TorchIsClosedAfterImageCapturingQuirk.class));
        assertNull(qs.getFirstInstanceOf(PreviewGreenTintQuirk.class));
        assertSame(order, qs.getFirstInstanceOf(SurfaceOrderQuirk.class));
        assertEquals(2, qs.getInstancesOf(CompatQuirk.class).size());
        assertEquals("SurfaceOrderQuirk | Tint", MultiHandler.getSimpleClassNames(qs));
        PreviewGreenTintQuirk tint = new PreviewGreenTintQuirk();
        DeviceQuirkRegistry.quirks.add(new TorchIsClosedAfterImageCapturingQuirk());
        I.a_2.a.addAll(List.of(order, tint));
        try {
            CameraQuirkFlags torch = new CameraQuirkFlags(7);
            assertTrue(torch.hasFlashQuirk && new CameraQuirkFlags(0).hasFlashQuirk);
            assertFalse(new CameraQuirkFlags(6).hasFlashQuirk);
            E0_2 k14 = new E0_2(14);
            assertSame(tint, k14.Z);
            ArrayList<CaptureRequest> reqs = new ArrayList<>(List.of(req(0, 1), req(2, 3)));
            assertTrue(torch.containsTorchMode(reqs, true) && torch.hasAutoFlashMode(reqs, true));
            assertFalse(torch.containsTorchMode(reqs, false) || new CameraQuirkFlags().hasAutoFlashMode(reqs, true));
        } finally {
            DeviceQuirkRegistry.quirks.clear();
            I.a_2.a.clear();
        }
        MutableOptions o = MutableOptions.create();
        String key = RequestOptions.keyFor(CaptureRequest.FLASH_MODE);
        o.put(key, 2);
        o.put("other", 5);
        DeferredSurface s = new DeferredSurface(DisplayOutput.class);
        RequestConfig off = CameraQuirkFlags.applyFlashOff(new RequestConfig(1, List.of(s), o));
        assertEquals(List.of(1, List.of(s), 0, 5), List.of(off.templateType, off.surfaces, off.options.retrieveOption(key, null), off.options.retrieveOption("other", null)));
    }

    @Test public void j34FeatureGroups() {
        GroupableFeature hdr = new GroupableFeature("HDR"), fps = new GroupableFeature("FPS60"), stab = new GroupableFeature("STAB");
        ResolveRequest req = new ResolveRequest(new LinkedHashSet<>(List.of(hdr)), List.of());
        CameraInfoSource noPair = (g, r) -> !g.features.containsAll(List.of(fps, stab));
        ResolutionResult res = new MultiHandler(noPair, 0).resolveFeatureGroup(req, list(fps, stab), 0, List.of());
        assertEquals(List.of(hdr, fps), new ArrayList<>(((ResolvedResult) res).group.features));
        assertSame(UnsupportedResult.INSTANCE, new MultiHandler((CameraInfoSource) (g, r) -> false, 0).resolveFeatureGroup(req, list(fps), 0, List.of()));
        CameraInfoSource broken = (g, r) -> { throw new CameraAccessFailure("closed"); };
        assertSame(UnsupportedResult.INSTANCE, new MultiHandler(broken, 0).resolveFeatureGroup(req, list(), 0, List.of()));
    }

    @Test public void j35ImageReaderAndAnalysis() {
        ImageQueue inner = new ImageQueue(640, 480, 35, 2);
        MultiHandler reader = new MultiHandler(inner, 0);
        inner.offer(frame());
        CameraImage got = reader.acquireNextImage();
        assertEquals(List.of(320, 77L, TagBundle.EMPTY), List.of(got.getWidth(), got.getImageInfo().getTimestamp(), got.l().b()));
        assertNull(reader.acquireLatestImage());
        Object[] seen = new Object[1];
        reader.setImageListener(h -> seen[0] = h, Runnable::run);
        inner.offer(frame());
        assertSame(reader, seen[0]);
        assertEquals(List.of(640, 35), List.of(reader.getWidth(), reader.getImageFormat()));
        reader.close();
        assertTrue(inner.closed);
        x.L_2 an = new x.L_2();
        an.A0 = an.k0 = true;
        an.Y = 90;
        List<x.a0_2> frames = new ArrayList<>();
        U.h_2 done = new U.h_2(), failed = new U.h_2();
        new NetworkQueryTask(an, frame(), new Matrix(), frame(), new Rect(10, 0, 400, 100), (x.F_2) frames::add, done, 1).run();
        assertEquals(new Rect(10, 0, 320, 100), ((x.l0_2) frames.get(0)).cropRect);
        x.f info = (x.f) frames.get(0).l();
        assertEquals(List.of(0, 77L), List.of(info.rotationDegrees, info.timestamp));
        assertTrue(done.future.isDone());
        an.A0 = false;
        new NetworkQueryTask(an, frame(), new Matrix(), frame(), new Rect(), (x.F_2) frames::add, failed, 1).run();
        assertEquals("ImageAnalysis is detached", assertThrows(ExecutionException.class, failed.future::get).getCause().getMessage());
    }

    @Test public void j36StreamSharingConfig() {
        MutableOptions o = MutableOptions.create(), named = MutableOptions.create(), bad = MutableOptions.create();
        MultiHandler b = new MultiHandler(o);
        assertEquals(List.of(CaptureKind.STREAM_SHARING, StreamSharingCase.class), List.of(o.retrieveOption(UseCaseSettings.CAPTURE_TYPE, null), o.retrieveOption(TARGET_CLASS, null)));
        String name = (String) o.retrieveOption(TARGET_NAME, null);
        assertTrue(name.startsWith("streamsharing.StreamSharingCase-"));
        assertSame(o, b.getConfig());
        assertEquals(name, ((ReadableConfig) b.buildUseCaseSettings()).retrieveOption(TARGET_NAME, null));
        named.insertOption(TARGET_NAME, "mine");
        new MultiHandler(named);
        assertEquals("mine", named.retrieveOption(TARGET_NAME, null));
        bad.insertOption(TARGET_CLASS, String.class);
        assertThrows(IllegalArgumentException.class, () -> new MultiHandler(bad));
    }

    static SurfaceEntry entry(Class<?> c) { return new SurfaceEntry(new DeferredSurface(c)); }

    @Test public void j37SurfaceOrder() {
        SurfaceEntry codec = entry(MediaCodec.class), prev = entry(DisplayOutput.class), share = entry(StreamSharingCase.class), misc = entry(String.class);
        List<Object> l = list(codec, misc, share, prev);
        l.sort(new CodecOrderComparator(null, 0));
        assertEquals(List.of(share, prev, misc, codec), l);
        List<Object> s = list("a", "bbb", "cc");
        s.sort(new CodecOrderComparator((Scorer) o -> ((String) o).length(), 1));
        assertEquals(List.of("bbb", "cc", "a"), s);
    }

    static boolean header(int format, int... bytes) throws DecodeException {
        ByteBuffer b = ByteBuffer.allocate(bytes.length);
        for (int v : bytes) b.put((byte) v);
        b.position(1);
        boolean flag = new CameraQuirkFlags(new HeaderDecoder(), new EncodedBuffer(format, b)).hasFlashQuirk;
        assertEquals(1, b.position());
        return flag;
    }

    @Test public void j38FrameHeader() throws Exception {
        assertFalse(header(3, 0x7f, 0x80));
        assertTrue(header(6, 0xff, 0x00, 0x7f));
        assertThrows(DecodeException.class, () -> header(6, 0, 0x10));
        assertThrows(IllegalArgumentException.class, () -> header(5, 0, 0));
    }
}
