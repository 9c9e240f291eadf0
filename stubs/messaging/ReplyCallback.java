// Stand-in for Flutter's BinaryMessenger.BinaryReply; the reply is a Java object (null: no answer).
package messaging;

public interface ReplyCallback {
    void reply(Object reply);
}
