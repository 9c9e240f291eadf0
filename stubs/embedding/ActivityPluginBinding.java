// Stand-in for Flutter's ActivityPluginBinding: the host activity and its plugins' result listeners; the engine hands each result to them.
package embedding;

import android.app.Activity;
import android.content.Intent;
import channels.ActivityResultListener;
import channels.RequestPermissionsResultListener;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ActivityPluginBinding {
    public final Activity activity;
    /**
     * These lists keep add order and call a listener added twice twice, whereas the engine keeps
     * each kind of listener in a set.
     */
    final List<ActivityResultListener> activityResultListeners = new CopyOnWriteArrayList<>();
    final List<RequestPermissionsResultListener> permissionResultListeners = new CopyOnWriteArrayList<>();

    public ActivityPluginBinding(Activity activity) {
        this.activity = activity;
    }

    public void addActivityResultListener(ActivityResultListener listener) {
        activityResultListeners.add(listener);
    }

    public void removeActivityResultListener(ActivityResultListener listener) {
        activityResultListeners.remove(listener);
    }

    public void addRequestPermissionsResultListener(RequestPermissionsResultListener listener) {
        permissionResultListeners.add(listener);
    }

    public void removeRequestPermissionsResultListener(RequestPermissionsResultListener listener) {
        permissionResultListeners.remove(listener);
    }

    // The engine's part: every listener sees the result; true when one of them handled it.
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        boolean handled = false;
        for (ActivityResultListener listener : activityResultListeners) {
            handled = listener.onActivityResult(requestCode, resultCode, data) || handled;
        }
        return handled;
    }

    public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        boolean handled = false;
        for (RequestPermissionsResultListener listener : permissionResultListeners) {
            handled = listener.onRequestPermissionsResult(requestCode, permissions, grantResults) || handled;
        }
        return handled;
    }
}
