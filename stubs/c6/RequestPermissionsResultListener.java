// Stand-in for Flutter's PluginRegistry.RequestPermissionsResultListener.
package c6;

public interface RequestPermissionsResultListener {
    boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
