// Stand-in for the camera library's StillCaptureFlashStopRepeatingQuirk: a marker a device's quirk list may hold.
package androidx.camera.camera2.internal.compat.quirk;

public class StillCaptureFlashStopRepeatingQuirk implements cameraimpl.CompatQuirk {
}
