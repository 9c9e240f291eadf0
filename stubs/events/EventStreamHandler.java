// Stand-in for Flutter's EventChannel.StreamHandler: told when the Dart side listens (with the sink to send to) and when it cancels.
package events;

public interface EventStreamHandler {
    void startMonitoring(EventEmitter sink);

    void onCancel();
}
