// Stand-in for Flutter's PluginRegistry.RequestPermissionsResultListener.
package channels;

public interface RequestPermissionsResultListener {
    boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
