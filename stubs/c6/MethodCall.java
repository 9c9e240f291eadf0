// Stand-in for Flutter's MethodCall: a method name and its arguments, passed as Java objects (no codec).
package c6;

import java.util.Map;

public class MethodCall {
    public final String method;
    public final Object arguments;

    public MethodCall(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }

    @SuppressWarnings("unchecked")
    public <T> T argument(String key) {
        return arguments == null ? null : (T) ((Map<?, ?>) arguments).get(key);
    }

    // The names E0_2.kt reads (call.a, call.b, call.a(key)).
    public String getA() {
        return method;
    }

    public Object getB() {
        return arguments;
    }

    public Object a(String key) {
        return argument(key);
    }
}
