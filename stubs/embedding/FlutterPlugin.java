// Stand-in for Flutter's FlutterPlugin: attached to and detached from the engine.
package embedding;

public interface FlutterPlugin {
    void onAttachedToEngine(FlutterPluginBinding binding);

    void onDetachedFromEngine(FlutterPluginBinding binding);
}
