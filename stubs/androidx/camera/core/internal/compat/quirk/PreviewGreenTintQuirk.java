// Stand-in for the camera library's PreviewGreenTintQuirk: a marker a device's quirk list may hold.
package androidx.camera.core.internal.compat.quirk;

public class PreviewGreenTintQuirk implements cameraimpl.CompatQuirk {
}
