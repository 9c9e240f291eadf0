/*
 * Application subclass that, on creation, keeps the application context in a static field for code
 * elsewhere that has no context of its own.
 */
package T2;

import android.app.Application;
import android.content.Context;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

public class App extends Application {
    /**
     * Null until onCreate has run.
     */
    public static Context context;
    // The one app-wide scope; core.AppScope.scope is the same object.
    public static final CoroutineScope scope = CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(Dispatchers.getDefault()));

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }
}
