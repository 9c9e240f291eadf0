// Stand-in for the camera library's UseCaseConfigFactory.CaptureType.
package cameraimpl;

public enum CaptureKind {
    STREAM_SHARING, VIDEO_CAPTURE
}
