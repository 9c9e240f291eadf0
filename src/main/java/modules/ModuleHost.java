/*
 * Holds a service's installed modules and runs its coroutine jobs. Each job starts with the host
 * as both its receiver and its completion, on a dispatcher that posts to the main looper.
 * updateNotification launches a redraw job on the updater of each NotificationModule in the list.
 * close uninstalls the modules in reverse order, then empties the list.
 */
package modules;

import android.os.Handler;
import android.os.Looper;
import app.service.ServiceLaunchJob;
import com.follow.fxy.service.models.NotificationParams;
import java.util.ArrayList;
import java.util.List;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.ContinuationKt;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.ExecutorsKt;

// A service's modules. Its jobs run on the main thread with the host as their receiver; a failure is rethrown there.
public final class ModuleHost implements Continuation<Object> {
  public final List modules = new ArrayList();
  /**
   * ExecutorsKt.from turns the post method into a dispatcher, so every resumption is queued on the
   * main thread.
   */
  final CoroutineContext context = ExecutorsKt.from(new Handler(Looper.getMainLooper())::post);

  @Override
  public CoroutineContext getContext() {
    return context;
  }

  @Override
  public void resumeWith(Object result) {
    ResultKt.throwOnFailure(result);
  }

  public void launch(Function2 block) {
    // startCoroutine runs the block at once, up to its first suspension, in the caller's thread.
    ContinuationKt.startCoroutine(block, this, this);
  }

  public void updateNotification(NotificationParams params) {
    for (Object module : modules) {
      if (module instanceof NotificationModule) launch(new ServiceLaunchJob(((NotificationModule) module).updater, null, params));
    }
  }

  public void close() {
    // Reverse order tears modules down opposite to their list order; for example, [A, B]
    // uninstalls B, then A.
    for (int i = modules.size() - 1; i >= 0; i--) ((Module) modules.get(i)).uninstall();
    modules.clear();
  }
}
