// Stand-in for Flutter's EventChannel.EventSink: hands one event to the Dart side.
package events;

public interface EventEmitter {
    void emit(Object event);
}
