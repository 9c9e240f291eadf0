// Stand-in for the camera library's Function: applyTo maps one value to another.
package functions;

public interface Transform<I, O> {
    O applyTo(I input);
}
