// Stand-in for Flutter's EventChannel.EventSink: hands one event to the Dart side.
package c6;

public interface g_2 {
    void success(Object event);
}
