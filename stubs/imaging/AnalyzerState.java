// Stand-in for the camera library's ImageAnalysisAbstractAnalyzer state: attached, relative rotation degrees, and whether the rotation is applied to the output.
package imaging;

public class AnalyzerState {
    public boolean attached;
    public int relativeRotation;
    public boolean outputImageRotationEnabled;
}
