// Stand-in for the camera library's SurfaceOrderQuirk: a marker a device's quirk list may hold.
package androidx.camera.core.internal.compat.quirk;

public class SurfaceOrderQuirk implements cameraimpl.CompatQuirk {
}
