package plugins;

import android.app.NotificationManager;
import com.follow.fxy.service.models.NotificationParams;
import d0.c;
import modules.NotificationModule;

// Redraws the module's foreground notification with the given title and content.
public final class NotificationUpdater {
  final NotificationModule module;

  public NotificationUpdater(NotificationModule module) {
    this.module = module;
  }

  public void update(NotificationParams params) {
    c builder = (c) module.builder.getValue();
    builder.e = c.b(params.title);
    builder.f = c.b(params.content);
    module.context.getSystemService(NotificationManager.class).notify(NotificationModule.ID, builder.build());
  }
}
