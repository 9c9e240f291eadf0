// Stand-in for the camera library's SessionConfig.
package D;

public class G0_2 {
}
