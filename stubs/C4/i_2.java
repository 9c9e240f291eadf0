// Stand-in for mobile_scanner's MobileScannerPermissions: whether a camera-permission request is ongoing, and its listener.
package C4;

public class i_2 {
    public boolean a;
    public Object b;
}
