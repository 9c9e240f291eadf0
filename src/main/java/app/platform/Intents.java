/*
 * Builds intents against the application context: a plain service intent from a Kotlin class, and
 * an activity PendingIntent whose flags add a lazily computed extra flag.
 */
package app.platform;

import T2.App;
import android.app.PendingIntent;
import android.content.Intent;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;

public final class Intents {
  static final Lazy mutableFlag = LazyKt.lazy(new ServiceFactory(0));

  public static Intent serviceIntent(KClass service) {
    return new Intent(App.context, JvmClassMappingKt.getJavaClass(service));
  }

  public static PendingIntent activityPendingIntent(Intent intent) {
    // Request code 0 with FLAG_UPDATE_CURRENT means that a later intent matching an earlier one
    // replaces its extras instead of creating a second PendingIntent.
    return PendingIntent.getActivity(App.context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | (Integer) mutableFlag.getValue());
  }
}
