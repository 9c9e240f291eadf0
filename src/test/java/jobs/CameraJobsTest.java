/*
 * Robolectric unit tests for camera pipeline helpers: stream-spec suggestion, use-case attach
 * bookkeeping, processor output handling, quirk lookup and flash handling, feature-group
 * resolution, image reading and analysis, stream-sharing defaults, surface ordering and
 * frame-header checks. Several constructors take a trailing int that selects the object's
 * behavior, so the same class appears with different kinds across tests. The quirks test fills
 * static registries and clears them in a finally block, so later tests don't see those entries.
 */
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
import app.bridge.*;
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
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import ranking.Scorer;
import requestoptions.RequestOptions;
import resolution.*;
import streamsharing.StreamSharingCase;
import tile.NetworkQueryTask;
import usecase.*;
import processing.*;
import futures.Completer;

@RunWith(RobolectricTestRunner.class)
public class CameraJobsTest {
    static Size sz(int w, int h) { return new Size(w, h); }

    static ArrayList<Object> list(Object... items) { return new ArrayList<>(Arrays.asList(items)); }

    /**
     * A 320x240 frame whose info carries timestamp 77; the analysis test reads these values back.
     */
    static ResizedImage frame() { return new ResizedImage(null, sz(320, 240), new ImmutableImageInfo(new TagBundle(), 77L, 90, null, 1)); }

    @Test public void streamSpecs() {
        var device = new DeviceSurfaceManager();
        device.surfaceCombinations.put("0", new SupportedSurfaceCombination(Map.of(sz(1920, 1080), 30, sz(1280, 720), 60, sz(640, 480), 120)));
        var cam = new CameraInfoInternal("0", new Rect(0, 0, 1600, 1200), Map.of(34, List.of(sz(640, 480), sz(1920, 1080), sz(1280, 720))));
        var calc = new MultiCallback(device, new Camera2UseCaseConfigFactory(), 0);
        var cc = new CameraConfig();
        var att = new UseCase(new UseCaseConfig());
        StreamSpec spec = att.attachedStreamSpec = new StreamSpec(sz(640, 480));
        UseCase pv = new DisplayOutput(new UseCaseConfig()), vid = new UseCase(new UseCaseConfig());
        Range<Integer> fps = StreamSpec.FRAME_RATE_RANGE_UNSPECIFIED;
        // Preview and video are new use cases; att is already attached with a 640x480 spec.
        StreamSpecQueryResult r = calc.getSuggestedStreamSpecs(0, cam, list(pv, vid), list(att), cc, fps, false);
        // 60 is the rate listed for 1280x720, the size both new use cases receive.
        assertEquals(60, r.maxSupportedFrameRate);
        // Values come back with the attached use case first, then the two new ones.
        assertEquals(List.of(sz(640, 480), sz(1280, 720), sz(1280, 720)), r.streamSpecs.values().stream().map(v -> ((StreamSpec) v).resolution).toList());
        // With new use cases present, the attached use case gets a fresh spec object.
        assertNotSame(spec, r.streamSpecs.get(att));
        StreamSpecQueryResult none = calc.getSuggestedStreamSpecs(0, cam, list(), list(att), cc, fps, false);
        // With no new use cases the rate is Integer.MAX_VALUE and the attached spec is returned as
        // is.
        assertEquals(Integer.MAX_VALUE, none.maxSupportedFrameRate);
        assertSame(spec, none.streamSpecs.get(att));
        var other = new CameraInfoInternal("9", null, Map.of());
        // A camera id missing from the device's combinations fails with this message.
        assertEquals("No such camera id in supported combination list: 9",
                assertThrows(IllegalArgumentException.class, () -> calc.getSuggestedStreamSpecs(0, other, list(pv), list(), cc, fps, false)).getMessage());
        att.attachedStreamSpec = null;
        // An attached use case without a stream spec is rejected.
        assertThrows(IllegalArgumentException.class, () -> calc.getSuggestedStreamSpecs(0, cam, list(), list(att), cc, fps, false));
    }

    @Test public void attachState() {
        // owner is the map from use-case id to attach info that the queries below read.
        var st = new MultiCallback("cam0");
        Map<Object, Object> m = (Map<Object, Object>) st.owner;
        SessionConfig s2 = new SessionConfig(), s3 = new SessionConfig();
        UseCaseAttachInfo a = new UseCaseAttachInfo(new SessionConfig(), new UseCaseConfig(), null, null), b = new UseCaseAttachInfo(s2, new UseCaseConfig(), null, null);
        a.attached = a.active = b.attached = true;
        m.put("a", a);
        m.put("b", b);
        var c3 = new UseCaseConfig();
        st.updateUseCase("a", s3, c3, null, null);
        // Updating an unknown id adds nothing.
        st.updateUseCase("zz", s3, c3, null, null);
        assertTrue(!m.containsKey("zz") && ((UseCaseAttachInfo) m.get("a")).active && st.isUseCaseAttached("b") && !st.isUseCaseAttached("zz"));
        // Only a is both active and attached; attached configs follow map insertion order, a then
        // b, with a's updated config.
        assertEquals(List.of(s3), st.getActiveAndAttachedBuilder().configs);
        assertEquals(List.of(s3, s2), st.getAttachedBuilder().configs);
        assertEquals(List.of(s3, s2), new ArrayList<>(st.getAttachedSessionConfigs()));
        assertEquals(List.of(c3, b.useCaseConfig), new ArrayList<>(st.getAttachedUseCaseConfigs()));
    }

    @Test public void processorOutput() {
        var node = new SurfaceProcessorNode(null, null);
        var proc = new DefaultSurfaceProcessor(Runnable::run);
        node.processor = proc;
        var cb = new MultiCallback(node, new SurfaceEdge(2), 18);
        SurfaceOutput out1 = new SurfaceOutput(null), out2 = new SurfaceOutput(null), out3 = new SurfaceOutput(null);
        // A live processor registers the output and keeps it open.
        cb.onSuccess(out1);
        assertTrue(proc.outputs.containsKey(out1) && !out1.closed);
        // An executor that rejects the task makes the output close instead.
        node.processor = new DefaultSurfaceProcessor(t -> { throw new RejectedExecutionException(); });
        cb.onSuccess(out2);
        assertTrue(out2.closed);
        // Once the processor is released, new outputs are closed and not registered.
        proc.released.set(true);
        node.processor = proc;
        cb.onSuccess(out3);
        assertTrue(out3.closed && !proc.outputs.containsKey(out3));
        // A cancellation logs at DEBUG; another failure logs at WARN, and for edge 5 the message
        // ends with its target names.
        cb.onFailure(new CancellationException());
        new MultiCallback(node, new SurfaceEdge(5), 18).onFailure(new IllegalStateException());
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("SurfaceProcessorNode");
        assertEquals(List.of(Log.DEBUG, Log.WARN), List.of(logs.get(0).type, logs.get(1).type));
        assertTrue(logs.get(1).msg.endsWith("Target: PREVIEW|IMAGE_CAPTURE"));
    }

    /**
     * Subclass used to show that hasInstanceOf matches subclasses while getFirstInstanceOf needs
     * the exact class.
     */
    static class Tint extends PreviewGreenTintQuirk {}

    static CaptureRequest req(int flash, int ae) {
        CaptureRequest.Builder b = new CaptureRequest.Builder(new CameraMetadataNative(), false, -1, "0", null);
        b.set(CaptureRequest.FLASH_MODE, flash);
        b.set(CaptureRequest.CONTROL_AE_MODE, ae);
        return b.build();
    }

    @Test public void quirks() {
        var order = new SurfaceOrderQuirk();
        var qs = new MultiHandler(List.of(order, new Tint()));
        assertTrue(qs.hasInstanceOf(PreviewGreenTintQuirk.class) && !qs.hasInstanceOf(TorchIsClosedAfterImageCapturingQuirk.class));
        assertNull(qs.getFirstInstanceOf(PreviewGreenTintQuirk.class));
        assertSame(order, qs.getFirstInstanceOf(SurfaceOrderQuirk.class));
        assertEquals(2, qs.getInstancesOf(CompatQuirk.class).size());
        // getSimpleClassNames joins the simple names with a spaced bar.
        assertEquals("SurfaceOrderQuirk | Tint", MultiHandler.getSimpleClassNames(qs));
        var tint = new PreviewGreenTintQuirk();
        // Static registries read inside the block; finally empties them whatever the outcome.
        DeviceQuirkRegistry.quirks.add(new TorchIsClosedAfterImageCapturingQuirk());
        corequirks.CoreQuirkRegistry.quirks.addAll(List.of(order, tint));
        try {
            var torch = new CameraQuirkFlags(7);
            // Kinds 7 and 0 report the flash quirk and 6 does not, with the torch quirk
            // registered.
            assertTrue(torch.hasFlashQuirk && new CameraQuirkFlags(0).hasFlashQuirk);
            assertFalse(new CameraQuirkFlags(6).hasFlashQuirk);
            var k14 = new MultiCallback(14);
            // Kind 14 picks the plain tint quirk from the core registry, not the
            // SurfaceOrderQuirk.
            assertSame(tint, k14.owner);
            ArrayList<CaptureRequest> reqs = new ArrayList<>(List.of(req(0, 1), req(2, 3)));
            // The second request uses flash mode 2, torch; passing false makes both checks report
            // nothing, as does the no-argument flags object.
            assertTrue(torch.containsTorchMode(reqs, true) && torch.hasAutoFlashMode(reqs, true));
            assertFalse(torch.containsTorchMode(reqs, false) || new CameraQuirkFlags().hasAutoFlashMode(reqs, true));
        } finally {
            DeviceQuirkRegistry.quirks.clear();
            corequirks.CoreQuirkRegistry.quirks.clear();
        }
        MutableOptions o = MutableOptions.create();
        String key = RequestOptions.keyFor(CaptureRequest.FLASH_MODE);
        o.put(key, 2);
        o.put("other", 5);
        var s = new DeferredSurface(DisplayOutput.class);
        RequestConfig off = CameraQuirkFlags.applyFlashOff(new RequestConfig(1, List.of(s), o));
        // applyFlashOff keeps the template and surfaces, sets the flash key to 0 and leaves other
        // options alone.
        assertEquals(List.of(1, List.of(s), 0, 5), List.of(off.templateType, off.surfaces, off.options.retrieveOption(key, null), off.options.retrieveOption("other", null)));
    }

    @Test public void featureGroups() {
        GroupableFeature hdr = new GroupableFeature("HDR"), fps = new GroupableFeature("FPS60"), stab = new GroupableFeature("STAB");
        var req = new ResolveRequest(new LinkedHashSet<>(List.of(hdr)), List.of());
        // Rejects any group holding both FPS60 and STAB.
        CameraInfoSource noPair = (g, r) -> !g.features.containsAll(List.of(fps, stab));
        ResolutionResult res = new MultiHandler(noPair, 0).resolveFeatureGroup(req, list(fps, stab), 0, List.of());
        // Starting from HDR, FPS60 is added and STAB is left out because the pair fails.
        assertEquals(List.of(hdr, fps), new ArrayList<>(((ResolvedResult) res).group.features));
        assertSame(UnsupportedResult.INSTANCE, new MultiHandler((CameraInfoSource) (g, r) -> false, 0).resolveFeatureGroup(req, list(fps), 0, List.of()));
        CameraInfoSource broken = (g, r) -> { throw new CameraAccessFailure("closed"); };
        // A camera access failure during the check also ends as unsupported rather than throwing.
        assertSame(UnsupportedResult.INSTANCE, new MultiHandler(broken, 0).resolveFeatureGroup(req, list(), 0, List.of()));
    }

    @Test public void imageReaderAndAnalysis() {
        var inner = new ImageQueue(640, 480, 35, 2);
        var reader = new MultiHandler(inner, 0);
        inner.offer(frame());
        CameraImage got = reader.acquireNextImage();
        // The reader reports the frame's own width and timestamp, with TagBundle.EMPTY as tag
        // bundle.
        assertEquals(List.of(320, 77L, TagBundle.EMPTY), List.of(got.getWidth(), got.getImageInfo().getTimestamp(), got.getImageInfo().getTagBundle()));
        // The queue is empty after the first acquire, so the latest image is null.
        assertNull(reader.acquireLatestImage());
        Object[] seen = new Object[1];
        reader.setImageListener(h -> seen[0] = h, Runnable::run);
        inner.offer(frame());
        // The listener receives the wrapping reader, not the inner queue.
        assertSame(reader, seen[0]);
        // Width and format come from the queue's construction, not from the frames.
        assertEquals(List.of(640, 35), List.of(reader.getWidth(), reader.getImageFormat()));
        reader.close();
        assertTrue(inner.closed);
        var an = new AnalyzerState();
        an.attached = an.outputImageRotationEnabled = true;
        an.relativeRotation = 90;
        List<CameraImage> frames = new ArrayList<>();
        Completer done = new Completer(), failed = new Completer();
        // Kind 1 with an attached analyzer: the crop 10,0,400,100 is cut to the 320-wide frame,
        // giving right edge 320.
        new NetworkQueryTask(an, frame(), new Matrix(), frame(), new Rect(10, 0, 400, 100), (Analyzer) frames::add, done, 1).run();
        assertEquals(new Rect(10, 0, 320, 100), ((ResizedImage) frames.get(0)).cropRect);
        ImmutableImageInfo info = (ImmutableImageInfo) frames.get(0).getImageInfo();
        // Rotation is reported as 0 while the timestamp 77 is kept.
        assertEquals(List.of(0, 77L), List.of(info.rotationDegrees, info.timestamp));
        assertTrue(done.future.isDone());
        an.attached = false;
        // Detached analysis fails the completer instead of calling the analyzer.
        new NetworkQueryTask(an, frame(), new Matrix(), frame(), new Rect(), (Analyzer) frames::add, failed, 1).run();
        assertEquals("ImageAnalysis is detached", assertThrows(ExecutionException.class, failed.future::get).getCause().getMessage());
    }

    @Test public void streamSharingConfig() {
        MutableOptions o = MutableOptions.create(), named = MutableOptions.create(), bad = MutableOptions.create();
        var b = new MultiHandler(o);
        // Construction fills the capture type and target class into the options.
        assertEquals(List.of(CaptureKind.STREAM_SHARING, StreamSharingCase.class), List.of(o.retrieveOption(UseCaseSettings.CAPTURE_TYPE, null), o.retrieveOption(TARGET_CLASS, null)));
        String name = (String) o.retrieveOption(TARGET_NAME, null);
        // The default name is the class name followed by a dash and a suffix.
        assertTrue(name.startsWith("streamsharing.StreamSharingCase-"));
        assertSame(o, b.getConfig());
        assertEquals(name, ((ReadableConfig) b.buildUseCaseSettings()).retrieveOption(TARGET_NAME, null));
        named.insertOption(TARGET_NAME, "mine");
        new MultiHandler(named);
        // An existing target name is kept.
        assertEquals("mine", named.retrieveOption(TARGET_NAME, null));
        bad.insertOption(TARGET_CLASS, String.class);
        // A target class other than the sharing case is rejected.
        assertThrows(IllegalArgumentException.class, () -> new MultiHandler(bad));
    }

    static SurfaceEntry entry(Class<?> c) { return new SurfaceEntry(new DeferredSurface(c)); }

    @Test public void surfaceOrder() {
        SurfaceEntry codec = entry(MediaCodec.class), prev = entry(DisplayOutput.class), share = entry(StreamSharingCase.class), misc = entry(String.class);
        List<Object> l = list(codec, misc, share, prev);
        // Kind 0 with no scorer puts stream sharing first, then preview, other surfaces, and the
        // MediaCodec surface last.
        l.sort(new CodecOrderComparator(null, 0));
        assertEquals(List.of(share, prev, misc, codec), l);
        List<Object> s = list("a", "bbb", "cc");
        // Kind 1 sorts by descending score, here string lengths 3, 2, 1.
        s.sort(new CodecOrderComparator((Scorer) o -> ((String) o).length(), 1));
        assertEquals(List.of("bbb", "cc", "a"), s);
    }

    static boolean header(int format, int... bytes) throws DecodeException {
        ByteBuffer b = ByteBuffer.allocate(bytes.length);
        for (int v : bytes) b.put((byte) v);
        // Reading starts at position 1; the assert after decoding shows the position is left at 1.
        b.position(1);
        boolean flag = new CameraQuirkFlags(new HeaderDecoder(), new EncodedBuffer(format, b)).hasFlashQuirk;
        assertEquals(1, b.position());
        return flag;
    }

    @Test public void frameHeader() throws Exception {
        // Format 3 gives no quirk and format 6 gives it, while another format-6 header throws
        // DecodeException and format 5 throws IllegalArgumentException.
        assertFalse(header(3, 0x7f, 0x80));
        assertTrue(header(6, 0xff, 0x00, 0x7f));
        assertThrows(DecodeException.class, () -> header(6, 0, 0x10));
        assertThrows(IllegalArgumentException.class, () -> header(5, 0, 0));
    }
}
