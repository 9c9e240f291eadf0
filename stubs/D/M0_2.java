// Stand-in for the camera library's SurfaceConfig.ConfigSource.
package D;

public enum M0_2 {
    CAPTURE_SESSION_TABLES
}
