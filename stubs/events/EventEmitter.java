// Stand-in for Flutter's EventChannel.EventSink as ConnectivityObserver names it: emit is success.
package events;

public interface EventEmitter extends c6.g_2 {
    default void emit(Object event) {
        success(event);
    }
}
