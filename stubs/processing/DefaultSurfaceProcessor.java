// Stand-in for the camera library's DefaultSurfaceProcessor: runs tasks on its GL executor until released; keeps the outputs registered.
package processing;

import android.view.Surface;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.atomic.AtomicBoolean;

public class DefaultSurfaceProcessor {
    public final AtomicBoolean released = new AtomicBoolean();
    public final Map<SurfaceOutput, Surface> outputs = new LinkedHashMap<>();
    private final Executor glExecutor;

    /**
     * No OpenGL setup happens here, unlike the real processor, which initializes its renderer.
     */
    public DefaultSurfaceProcessor(Executor glExecutor) {
        this.glExecutor = glExecutor;
    }

    public void executeSafely(Runnable task, Runnable onFailure) {
        if (released.get()) {
            onFailure.run();
            return;
        }
        try {
            glExecutor.execute(task);
        } catch (RejectedExecutionException e) {
            onFailure.run();
        }
    }
}
