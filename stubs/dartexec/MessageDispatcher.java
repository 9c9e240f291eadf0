// Stand-in for Flutter's DartMessenger, the engine's end of the channels: one handler per channel, messages passed as Java objects.
package dartexec;

import java.nio.ByteBuffer;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import messaging.MessageHandler;
import messaging.Messenger;
import messaging.ReplyCallback;
import messaging.TaskQueueOptions;
import taskqueues.TaskQueueToken;

public class MessageDispatcher implements Messenger {
    public final Map<String, MessageHandler> handlers = new ConcurrentHashMap<>();

    @Override
    public TaskQueueToken openChannel(TaskQueueOptions options) {
        return new TaskQueueToken() {};
    }

    @Override
    public void sendMessageWithCallback(String channel, MessageHandler handler, TaskQueueToken queue) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    @Override
    public void sendBufferWithCallback(String channel, ByteBuffer message, ReplyCallback reply) {
        send(channel, message, reply);
    }

    // What the Dart side (the host) sends: the channel's handler gets it; a channel without one answers null.
    public void send(String channel, Object message, ReplyCallback reply) {
        ReplyCallback answer = reply != null ? reply : ignored -> { };
        MessageHandler handler = handlers.get(channel);
        if (handler == null) {
            answer.reply(null);
        } else {
            handler.onMessage(message, answer);
        }
    }
}
