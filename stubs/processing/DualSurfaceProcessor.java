// Stand-in for the camera library's DualSurfaceProcessor: a surface processor with its own release flag.
package processing;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

public class DualSurfaceProcessor extends DefaultSurfaceProcessor {
    public DualSurfaceProcessor(Executor glExecutor) {
        super(glExecutor);
    }
}
