// Stand-in for the camera library's Preview use case (only its class is used).
package usecase;

public class DisplayOutput {
}
