// Stand-in for Flutter's FlutterPluginBinding, the engine binding a plugin gets: the app context and the engine's messenger.
package embedding;

import android.content.Context;
import app.bridge.MultiHandler;
import dartexec.MessageDispatcher;
import messaging.Messenger;

public class FlutterPluginBinding {
    public final Context applicationContext;
    public final Messenger binaryMessenger;

    public FlutterPluginBinding(Context context, MessageDispatcher engine) {
        this.applicationContext = context.getApplicationContext();
        // The DartExecutor's messenger: MultiHandler hands every call on to the dispatcher.
        this.binaryMessenger = new MultiHandler(engine, 1);
    }
}
