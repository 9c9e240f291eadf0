/*
 * Holds one flag, hasFlashQuirk, that gates two checks over lists of CaptureRequests: whether any
 * request asks for torch flash mode, and whether any uses an auto-flash or always-flash AE mode.
 * The flag comes from one of three constructors. One reads the leading bits of an encoded header,
 * one looks up a quirk in a device or core quirk registry chosen by kind, and one leaves the flag
 * false. setFlashQuirk can replace the flag later. The static applyFlashOff does not read the
 * flag; it rebuilds a RequestConfig with FLASH_MODE_OFF added.
 */
package app.camera;

import android.hardware.camera2.CaptureRequest;

import androidx.camera.camera2.internal.compat.quirk.StillCaptureFlashStopRepeatingQuirk;
import androidx.camera.camera2.internal.compat.quirk.TorchIsClosedAfterImageCapturingQuirk;
import androidx.camera.core.internal.compat.quirk.SurfaceOrderQuirk;

import bits.BitReader;

import capture.DeferredSurface;
import capture.ImmutableOptions;
import capture.MutableOptions;
import capture.RequestConfig;
import capture.RequestConfigBuilder;

import corequirks.CoreQuirkRegistry;

import decoding.DecodeException;
import decoding.EncodedBuffer;
import decoding.HeaderDecoder;

import devicequirks.DeviceQuirkRegistry;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import requestoptions.RequestOptions;

import util.ArgumentChecks;

public final class CameraQuirkFlags {
    public boolean hasFlashQuirk;

    /**
     * Returns true only when both the flag and containsTorchQuirk are set and some request's
     * FLASH_MODE equals FLASH_MODE_TORCH; the scan stops at the first match, and an empty list
     * gives false.
     */
    public boolean containsTorchMode(ArrayList<CaptureRequest> requests, boolean containsTorchQuirk) {
        boolean containsTorchMode = false;

        if(hasFlashQuirk && containsTorchQuirk) {
            for(CaptureRequest request : requests) {
                Object flashMode = request.get(CaptureRequest.FLASH_MODE);
                // Requests without a flash mode are skipped.
                if(flashMode != null && (Integer) flashMode == CaptureRequest.FLASH_MODE_TORCH) {
                    containsTorchMode = true;
                    break;
                }
            }
        }

        return containsTorchMode;
    }

    /**
     * Replaces the flag that both request checks consult, so later calls see the new value.
     */
    public void setFlashQuirk(boolean containsQuirk) {
        if(hasFlashQuirk != containsQuirk) {
            hasFlashQuirk = containsQuirk;
        }
    }

    /**
     * True only when both flags are set and some request uses ON_AUTO_FLASH or ON_ALWAYS_FLASH;
     * each request is expected to carry CONTROL_AE_MODE, because the value is unboxed directly
     * with no null check.
     */
    public boolean hasAutoFlashMode(ArrayList<CaptureRequest> requests, boolean containsQuirk) {
        boolean hasAutoFlashMode = false;

        if(hasFlashQuirk && containsQuirk) {
            for(CaptureRequest request : requests) {
                int aeMode = (Integer) request.get(CaptureRequest.CONTROL_AE_MODE);
                if(aeMode == CaptureRequest.CONTROL_AE_MODE_ON_AUTO_FLASH || aeMode == CaptureRequest.CONTROL_AE_MODE_ON_ALWAYS_FLASH) {
                    hasAutoFlashMode = true;
                    break;
                }
            }
        }

        return hasAutoFlashMode;
    }

    /**
     * Builds a new config with the same template, surfaces and options, plus FLASH_MODE_OFF.
     */
    public static RequestConfig applyFlashOff(RequestConfig config) {
        final RequestConfigBuilder mutableConfig = new RequestConfigBuilder();
        mutableConfig.templateType = config.templateType;

        // Surfaces are added one by one in their original order, and the new config receives the
        // same surface objects.
        for(Iterator iterator = Collections.unmodifiableList(config.surfaces).iterator(); iterator.hasNext(); ) {
            DeferredSurface deferrableSurface = (DeferredSurface) iterator.next();
            mutableConfig.surfaces.add(deferrableSurface);
        }

        // The config's own options go in first, and the single FLASH_MODE_OFF entry follows in a
        // separate RequestOptions.
        mutableConfig.addOptions(config.options);
        MutableOptions workingConfig = MutableOptions.create();
        workingConfig.put(RequestOptions.keyFor(CaptureRequest.FLASH_MODE), CaptureRequest.FLASH_MODE_OFF);
        mutableConfig.addOptions(new RequestOptions(ImmutableOptions.from(workingConfig)));
        return mutableConfig.build();
    }

    public CameraQuirkFlags(HeaderDecoder decoder, EncodedBuffer data) throws DecodeException {
        int bufferFormat = data.format;
        ByteBuffer buffer = data.buffer;
        // Any format other than 6 or 3 fails the argument check before the buffer is read.
        ArgumentChecks.checkArgument(bufferFormat == 6 || bufferFormat == 3);

        // only the first (up to) four bytes of the header are inspected
        int byteSize = Math.min(4, buffer.remaining());
        byte[] header = new byte[byteSize];
        // Reading through a read-only view leaves the caller's buffer position where it was.
        buffer.asReadOnlyBuffer().get(header);
        BitReader reader = new BitReader(header, byteSize);
        decoder.getClass();
        // A set first bit clears the flag. Otherwise two bits give maskType and the next bit
        // decides: clear sets the flag; set reads one more bit when maskType is 1 or 2, aligns,
        // and throws DecodeException.
        if(reader.readBit()) {
            hasFlashQuirk = false;
        } else {
            int maskType = reader.readBits(2);
            if(!reader.readBit()) {
                hasFlashQuirk = true;
            } else {
                if(maskType != 3 && maskType != 0) { reader.readBit(); }
                reader.align();
                throw new DecodeException();
            }
        }
    }

    /**
     * Leaves hasFlashQuirk false until setFlashQuirk changes it.
     */
    public CameraQuirkFlags() { }

    /**
     * Kind 6 checks the device registry for StillCaptureFlashStopRepeatingQuirk, kind 7 for
     * TorchIsClosedAfterImageCapturingQuirk, and any other kind checks the core registry for
     * SurfaceOrderQuirk; a non-null lookup sets the flag.
     */
    public CameraQuirkFlags(int kind) {
        switch (kind) {
            case 6:
                hasFlashQuirk = DeviceQuirkRegistry.quirks.get(StillCaptureFlashStopRepeatingQuirk.class) != null;
                return;
            case 7:
                hasFlashQuirk = DeviceQuirkRegistry.quirks.get(TorchIsClosedAfterImageCapturingQuirk.class) != null;
                return;
            default:
                hasFlashQuirk = CoreQuirkRegistry.quirks.get(SurfaceOrderQuirk.class) != null;
                return;
        }
    }
}
