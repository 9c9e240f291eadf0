// Stand-in for AndroidX NotificationCompat.Builder: holds the notification's parts and builds it.
package androidx.core.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

public final class NotificationCompatBuilder {
  final Context context;
  final String channelId;
  public final Notification notification = new Notification();
  public CharSequence contentTitle;
  public CharSequence contentText;
  public PendingIntent contentIntent;
  public int priority;
  public boolean i;
  public String category;
  public int foregroundServiceBehavior;

  public NotificationCompatBuilder(Context context, String channelId) {
    this.context = context;
    this.channelId = channelId;
  }

  public static CharSequence limitCharSequenceLength(CharSequence text) {
    return text != null && text.length() > 5120 ? text.subSequence(0, 5120) : text;
  }

  /**
   * Only ORs the mask in. AndroidX NotificationCompat.Builder.setFlag also takes a boolean and
   * clears the bits when it is false.
   */
  public void setFlag(int mask) {
    notification.flags |= mask;
  }

  public Notification build() {
    Notification.Builder builder = new Notification.Builder(context, channelId).setSmallIcon(notification.icon)
        .setContentTitle(contentTitle).setContentText(contentText).setContentIntent(contentIntent).setPriority(priority)
        .setCategory(category);
    if (Build.VERSION.SDK_INT >= 31) builder.setForegroundServiceBehavior(foregroundServiceBehavior);
    Notification notification = builder.build();
    notification.flags |= this.notification.flags;
    return notification;
  }
}
