// Stand-in for the camera library's Preview use case.
package usecase;

public class DisplayOutput extends UseCase {
    public DisplayOutput(UseCaseConfig config) {
        super(config);
    }
}
