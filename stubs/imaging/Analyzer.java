// Stand-in for the camera library's ImageAnalysis.Analyzer: takes each frame.
package imaging;

public interface Analyzer {
    void analyze(CameraImage image);
}
