// Stand-in for Flutter's MethodChannel.MethodCallHandler (E0_2.kt calls it c6.n).
package c6;

public interface MethodCallHandler {
    void onMethodCall(MethodCall call, Result result);
}
