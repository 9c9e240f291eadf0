// Stand-in for the camera library's ImageProxy: one type with x.a0_2.
package imaging;

public interface CameraImage extends x.a0_2 {
}
