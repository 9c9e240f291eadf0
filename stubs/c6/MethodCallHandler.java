// Stand-in for Flutter's MethodChannel.MethodCallHandler.
package c6;

public interface MethodCallHandler {
    void onMethodCall(MethodCall call, Result result);
}
