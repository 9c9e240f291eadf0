// Stand-in for the camera library's DualSurfaceProcessor: a surface processor whose release flag is m0.
package M;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

public class e_2 extends L.d_2 {
    public final AtomicBoolean m0 = k0;

    public e_2(Executor glExecutor) {
        super(glExecutor);
    }
}
