// Stand-in for the camera library's FutureCallback under its shrunk name: c is onSuccess, E is onFailure.
package G;

public interface c {
    void c(Object result);

    void E(Throwable t);
}
