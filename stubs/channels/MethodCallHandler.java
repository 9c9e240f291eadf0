// Stand-in for Flutter's MethodChannel.MethodCallHandler.
package channels;

public interface MethodCallHandler {
    void onMethodCall(MethodCall call, Result result);
}
