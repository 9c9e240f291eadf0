package L5;

public interface Cancellable {
    void cancel();
}
