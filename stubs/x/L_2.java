// Stand-in for the camera library's ImageAnalysisAbstractAnalyzer state: attached (A0), rotation degrees (Y), rotation applied to output (k0).
package x;

public class L_2 {
    public boolean A0;
    public int Y;
    public boolean k0;
}
