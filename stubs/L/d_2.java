// Stand-in for the camera library's DefaultSurfaceProcessor: runs tasks on its GL executor until released (k0); keeps the outputs registered.
package L;

import android.view.Surface;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.atomic.AtomicBoolean;

public class d_2 {
    public final AtomicBoolean k0 = new AtomicBoolean();
    public final Map<n, Surface> outputs = new LinkedHashMap<>();
    private final Executor glExecutor;

    public d_2(Executor glExecutor) {
        this.glExecutor = glExecutor;
    }

    public void b(Runnable task, Runnable onFailure) {
        if (k0.get()) {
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
