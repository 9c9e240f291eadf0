// Stand-in for Flutter's MethodChannel.Result under the short names the share code uses: d = success, b = error, a = notImplemented.
package F5;

import methodresults.ResultReply;

public interface j_2 extends ResultReply {
    default void d(Object result) {
        success(result);
    }

    default void b(String code, String message, Object details) {
        error(code, message, details);
    }

    default void a() {
        notImplemented();
    }
}
