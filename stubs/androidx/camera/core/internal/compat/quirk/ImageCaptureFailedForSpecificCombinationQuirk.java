// Stand-in for the camera library's ImageCaptureFailedForSpecificCombinationQuirk: a marker a device's quirk list may hold.
package androidx.camera.core.internal.compat.quirk;

public class ImageCaptureFailedForSpecificCombinationQuirk implements cameraimpl.CompatQuirk {
}
