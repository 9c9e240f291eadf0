// Stand-in for Flutter's BinaryMessenger.BinaryMessageHandler; the message is the Java object sent.
package messaging;

public interface MessageHandler {
    void onMessage(Object message, ReplyCallback reply);
}
