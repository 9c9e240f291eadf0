// Stand-in for the camera library's StreamSharing use case (only its class is used).
package streamsharing;

public class StreamSharingCase {
}
