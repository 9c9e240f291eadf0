// Stand-in for Flutter's EventChannel: the Dart side sends MethodCall "listen" or "cancel"; the listen reply callback gets each event until the cancel.
package b6;

import c6.MethodCall;
import events.EventStreamHandler;
import messaging.Messenger;
import messaging.ReplyCallback;

public class r_2 {
    public final Messenger messenger;
    public final String name;
    private volatile ReplyCallback active;

    public r_2(Messenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void Z(EventStreamHandler handler) {
        messenger.sendAsync(name, handler == null ? null : (message, reply) -> {
            if ("listen".equals(((MethodCall) message).method)) {
                active = reply;
                handler.startMonitoring(event -> {
                    if (active == reply) reply.reply(event);
                });
            } else {
                active = null;
                handler.onCancel();
                reply.reply(null);
            }
        });
    }
}
