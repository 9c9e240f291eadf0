// Stand-in for the camera library's DeferrableSurface: remembers the class of the use case it belongs to.
package capture;

public class DeferredSurface {
    public final Class<?> containerClass;

    public DeferredSurface(Class<?> containerClass) {
        this.containerClass = containerClass;
    }
}
