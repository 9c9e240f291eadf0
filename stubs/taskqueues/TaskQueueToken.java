// Stand-in for Flutter's BinaryMessenger.TaskQueue; a token only, handlers run on the sender's thread.
package taskqueues;

public interface TaskQueueToken {
}
