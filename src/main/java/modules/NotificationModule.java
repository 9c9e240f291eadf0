/*
 * Foreground module. install creates a low-importance notification channel on API 26 and later. It
 * then puts the service in the foreground, under ID, with the lazily built notification, and
 * uninstall removes that notification. updater redraws the same notification later.
 */
package modules;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.os.Build;
import app.platform.PlatformFactory;
import androidx.core.app.NotificationCompatBuilder;
import kotlin.Lazy;
import kotlin.LazyKt;
import plugins.NotificationUpdater;

// Keeps the service in the foreground with the notification built by PlatformFactory kind 4.
public final class NotificationModule extends Module {
  /**
   * Shared with NotificationUpdater, so updates replace the foreground notification instead of
   * adding another.
   */
  public static final int ID = 1;
  public final Lazy builder = LazyKt.lazy(new PlatformFactory(this, 4));
  public final NotificationUpdater updater = new NotificationUpdater(this);

  public NotificationModule(Context context) {
    super(context);
  }

  @Override
  public void install() {
    // Channels exist only from API 26. Creating a channel with an existing id again does not
    // duplicate it.
    if (Build.VERSION.SDK_INT >= 26) {
      context.getSystemService(NotificationManager.class)
          .createNotificationChannel(new NotificationChannel("Fxy", "Service", NotificationManager.IMPORTANCE_LOW));
    }
    ((Service) context).startForeground(ID, ((NotificationCompatBuilder) builder.getValue()).build());
  }

  /**
   * Precondition for both methods: context must be a Service.
   */
  @Override
  public void uninstall() {
    ((Service) context).stopForeground(Service.STOP_FOREGROUND_REMOVE);
  }
}
