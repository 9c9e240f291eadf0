// Stand-in for Flutter's EventChannel: the Dart side sends MethodCall "listen" or "cancel"; the listen reply callback gets each event until the cancel.
package channels;

import events.EventStreamHandler;
import messaging.Messenger;
import messaging.ReplyCallback;

public class EventChannel {
    public final Messenger messenger;
    public final String name;
    private volatile ReplyCallback active;

    public EventChannel(Messenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setStreamHandler(EventStreamHandler handler) {
        messenger.sendAsync(name, handler == null ? null : (message, reply) -> {
            if ("listen".equals(((MethodCall) message).method)) {
                active = reply;
                handler.startMonitoring(event -> {
                    if (active == reply) reply.reply(event);
                });
            } else {
                // Cancels even with no stream open; Flutter replies with an error then.
                active = null;
                handler.onCancel();
                reply.reply(null);
            }
        });
    }
}
