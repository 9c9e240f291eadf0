// Stand-in for Play services' TaskCompletionSource under its shrunk name: b is trySetResult.
package P3;

import tasks.CompletionSource;

public class i_2 extends CompletionSource {
    public boolean b(Object result) {
        return task.trySetResult(result);
    }
}
