// Stand-in for the camera library's TorchIsClosedAfterImageCapturingQuirk: a marker a device's quirk list may hold.
package androidx.camera.camera2.internal.compat.quirk;

public class TorchIsClosedAfterImageCapturingQuirk implements cameraimpl.CompatQuirk {
}
