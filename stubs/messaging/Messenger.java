// Stand-in for Flutter's BinaryMessenger: sets a channel's handler (sendMessageWithCallback, sendAsync) and sends to a channel (sendBuffer*).
package messaging;

import java.nio.ByteBuffer;
import taskqueues.TaskQueueToken;

public interface Messenger {
    TaskQueueToken openChannel(TaskQueueOptions options);

    void sendMessageWithCallback(String channel, MessageHandler handler, TaskQueueToken queue);

    void sendBufferWithCallback(String channel, ByteBuffer message, ReplyCallback reply);

    default void sendAsync(String channel, MessageHandler handler) {
        sendMessageWithCallback(channel, handler, null);
    }

    default void sendBuffer(String channel, ByteBuffer message) {
        sendBufferWithCallback(channel, message, null);
    }
}
