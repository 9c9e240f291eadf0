// Stand-in for the camera library's SessionConfig.
package capture;

public class SessionConfig {
}
