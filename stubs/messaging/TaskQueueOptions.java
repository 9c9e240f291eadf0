// Stand-in for Flutter's BinaryMessenger.TaskQueueOptions; nothing reads it.
package messaging;

public class TaskQueueOptions {
}
