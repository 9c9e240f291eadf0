/*
 * Reuses the module's lazily built notification builder and sets its title and content, clipped to
 * the builder's length limit. It then reposts the notification under NotificationModule.ID, so the
 * foreground notification is replaced.
 */
package plugins;

import android.app.NotificationManager;
import com.follow.fxy.service.models.NotificationParams;
import androidx.core.app.NotificationCompatBuilder;
import modules.NotificationModule;

// Redraws the module's foreground notification with the given title and content.
public final class NotificationUpdater {
  final NotificationModule module;

  public NotificationUpdater(NotificationModule module) {
    this.module = module;
  }

  public void update(NotificationParams params) {
    NotificationCompatBuilder builder = (NotificationCompatBuilder) module.builder.getValue();
    // The builder is shared and mutated, so later builds keep these texts.
    builder.contentTitle = NotificationCompatBuilder.limitCharSequenceLength(params.title);
    builder.contentText = NotificationCompatBuilder.limitCharSequenceLength(params.content);
    module.context.getSystemService(NotificationManager.class).notify(NotificationModule.ID, builder.build());
  }
}
