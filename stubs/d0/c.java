// Stand-in for AndroidX NotificationCompat.Builder: holds the notification's parts and builds it.
package d0;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

public final class c {
  final Context context;
  final String channelId;
  public final Notification q = new Notification();
  public CharSequence e;
  public CharSequence f;
  public PendingIntent g;
  public int h;
  public boolean i;
  public String l;
  public int o;

  public c(Context context, String channelId) {
    this.context = context;
    this.channelId = channelId;
  }

  public static CharSequence b(CharSequence text) {
    return text != null && text.length() > 5120 ? text.subSequence(0, 5120) : text;
  }

  public void c(int mask) {
    q.flags |= mask;
  }

  public Notification build() {
    Notification.Builder builder = new Notification.Builder(context, channelId).setSmallIcon(q.icon)
        .setContentTitle(e).setContentText(f).setContentIntent(g).setPriority(h).setCategory(l);
    if (Build.VERSION.SDK_INT >= 31) builder.setForegroundServiceBehavior(o);
    Notification notification = builder.build();
    notification.flags |= q.flags;
    return notification;
  }
}
