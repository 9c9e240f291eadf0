// Stand-in for the camera library's CameraAccessExceptionCompat.
package camerainternal;

public class CameraAccessFailure extends Exception {
    public CameraAccessFailure(String message) {
        super(message);
    }
}
