// Stand-in for the camera library's ImageAnalysis.Analyzer: a takes each frame.
package x;

public interface F_2 {
    void a(a0_2 image);
}
