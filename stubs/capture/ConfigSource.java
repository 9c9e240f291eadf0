// Stand-in for the camera library's SurfaceConfig.ConfigSource.
package capture;

public enum ConfigSource {
    CAPTURE_SESSION_TABLES
}
