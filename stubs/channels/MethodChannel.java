// Stand-in for Flutter's MethodChannel: routes calls in-process through the binding's messenger.
package channels;

import java.util.Arrays;
import java.util.Collections;
import messaging.Messenger;

// Replies keep the shape of Flutter's envelopes: success [result], error [code, message, details], notImplemented null.
public class MethodChannel {
    public final Messenger messenger;
    public final String name;

    public MethodChannel(Messenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setMethodCallHandler(MethodCallHandler handler) {
        messenger.sendAsync(name, handler == null ? null : (message, reply) -> {
            Result result = new Result() {
                public void success(Object value) {
                    reply.reply(Collections.singletonList(value));
                }

                public void error(String code, String text, Object details) {
                    reply.reply(Arrays.asList(code, text, details));
                }

                public void notImplemented() {
                    reply.reply(null);
                }
            };
            try {
                handler.onMethodCall((MethodCall) message, result);
            } catch (RuntimeException e) {
                // Details stay null here; Flutter also sends the exception's stack trace.
                result.error("error", e.getMessage(), null);
            }
        });
    }
}
