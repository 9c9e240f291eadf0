/*
 * Packs seven untyped arguments and a kind code into one Runnable whose run picks its job by kind.
 * Kind 0 answers a channel method call against a NetworkProbe: it runs the probe query the call
 * names, lets any exception leave the result null, and posts the result to the probe's handler in
 * a ResultPost. Every other kind treats the arguments as an image-analysis frame. If the analyzer
 * state is still attached, it wraps the processed frame with the source frame's metadata and crop,
 * hands it to the Analyzer and completes the Completer. If not, it fails the Completer with a
 * cancellation.
 */
package tile;

import cameraimpl.TagBundle;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import methodresults.Callback;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.Network;

import channels.MethodCall;

import java.net.Inet6Address;

import imaging.Analyzer;
import imaging.AnalyzerState;
import imaging.CameraImage;
import imaging.ResizedImage;

import androidx.core.os.OperationCanceledException;

public final class NetworkQueryTask implements Runnable {
    /**
     * What each argument means depends on kind; run casts each by position, so callers must pass
     * them in the order that branch expects or a ClassCastException is thrown.
     */
    public final Object arg0, arg1, arg2, arg3, arg4, arg5, arg6;
    /**
     * 0 selects the network-query branch; any other value selects the image branch.
     */
    public final int kind;

    public NetworkQueryTask(Object arg0, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, Object arg6, int kind) {
        this.kind = kind;
        this.arg0 = arg0;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
        this.arg4 = arg4;
        this.arg5 = arg5;
        this.arg6 = arg6;
    }


    @Override
    public final void run() {
        Object result;
        switch (this.kind) {
            default:
                AnalyzerState pipeline = (AnalyzerState) arg0;
                CameraImage imageFrame = (CameraImage) arg1;
                Matrix matrix = (Matrix) arg2;
                CameraImage processedFrame = (CameraImage) arg3;
                Rect rect = (Rect) arg4;
                Analyzer frameCallback = (Analyzer) arg5;
                futures.Completer completer = (futures.Completer) arg6;
                // A detached pipeline gets no frame; the completer is failed instead, so anything
                // waiting on it is released.
                if (pipeline.attached) {
                    TagBundle tags = imageFrame.getImageInfo().getTagBundle();
                    long timestamp = imageFrame.getImageInfo().getTimestamp();
                    int rotationDegrees = pipeline.relativeRotation;
                    // With outputImageRotationEnabled set, the image info reports 0 degrees
                    // instead of relativeRotation, so a relativeRotation of 90 becomes 0.
                    if (pipeline.outputImageRotationEnabled) {
                        rotationDegrees = 0;
                    }
                    // The new image carries processedFrame's pixels but the source frame's tag
                    // bundle, timestamp and flash state, plus the given matrix.
                    ResizedImage outputImage = new ResizedImage(processedFrame, null,
                            new imaging.ImmutableImageInfo(tags, timestamp, rotationDegrees, matrix, imageFrame.getImageInfo().getFlashState()));
                    if (!rect.isEmpty()) {
                        // The viewport crop is clipped to the frame and stored on the image.
                        Rect cropRect = new Rect(rect);
                        // Example: rect (-10, 0, 50, 40) against a 40x30 image clips to (0, 0, 40,
                        // 30). A rect wholly outside the image makes intersect return false and
                        // leaves the rect unchanged, so it has to be set empty explicitly.
                        if (!cropRect.intersect(0, 0, outputImage.width, outputImage.height)) {
                            cropRect.setEmpty();
                        }
                        // Stored under the image's lock.
                        synchronized (outputImage.lock) { outputImage.cropRect = cropRect; }
                    }
                    frameCallback.analyze(outputImage);
                    // The completer is completed only after analyze returns.
                    completer.set(null);
                    return;
                } else {
                    completer.setException(new OperationCanceledException("ImageAnalysis is detached"));
                    return;
                }
            case 0:
                MethodCall call = (MethodCall) arg0;
                NetworkProbe probe = (NetworkProbe) arg1;
                String queryName = (String) arg2;
                String queryType = (String) arg3;
                String queryData = (String) arg4;
                byte[] packetBytes = (byte[]) arg5;
                Callback closure = (Callback) arg6;
                // result stays null when the method is unknown, a needed argument is null, or the
                // probe throws; that null is still posted back.
                result = null;
                try {
                    switch(call.method) {
                        case "networkIdentity":
                            result = probe.networkIdentity();
                            break;
                        case "queryGeo":
                            if (queryName != null) {
                                result = probe.queryGeo(queryName);
                            }
                            break;
                        case "queryDns":
                            // queryDns needs all four arguments non-null; if any is missing,
                            // result stays null.
                            if (queryType != null && queryData != null && packetBytes != null && queryName != null) {
                                result = probe.queryDns(queryType, queryData, queryName, packetBytes);
                            }
                            break;
                        case "eligibleAddress":
                            if (queryName != null) {
                                ConnectivityManager connectivityManager = probe.connectivityManager;
                                // An address is returned only when the current network identity
                                // equals queryName.
                                if (Intrinsics.areEqual(probe.networkIdentity(), queryName)) {
                                    Network activeNetwork = connectivityManager.getActiveNetwork();
                                    if (activeNetwork != null) {
                                        Network currentNetwork = probe.currentNetwork();
                                        if (currentNetwork != null) {
                                            Inet6Address address = probe.ipv6Address(currentNetwork);
                                            // The current network, the active network and the
                                            // identity are checked again after the address lookup,
                                            // so a network change during the lookup yields null
                                            // rather than an address from the old network.
                                            if (address != null && Intrinsics.areEqual(probe.currentNetwork(), currentNetwork) && Intrinsics.areEqual(connectivityManager.getActiveNetwork(), activeNetwork) && Intrinsics.areEqual(probe.networkIdentity(), queryName)) {
                                                String hostAddress = address.getHostAddress();
                                                if (hostAddress != null) {
                                                    // Drops any scope suffix: "fe80::1%wlan0" becomes
                                                    // "fe80::1"; with no '%' the whole address is kept.
                                                    result = StringsKt.substringBefore(hostAddress, '%', hostAddress);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            break;
                    }


                } catch (Exception ignored) {
                }

                // The reply is delivered on the probe handler's thread and is sent even when the
                // result is null.
                probe.handler.post(new ResultPost(probe, closure, result, 12));
        }
    }
}
