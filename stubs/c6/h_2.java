// Stand-in for Flutter's EventChannel.StreamHandler under the name E0_2.kt uses, whose listen method is i.
package c6;

import events.EventEmitter;
import events.EventStreamHandler;

public interface h_2 extends EventStreamHandler {
    void i(g_2 sink);

    default void startMonitoring(EventEmitter sink) {
        i(sink);
    }
}
