/*
 * Builds one platform value from the stored source each time invoke is called, with kind choosing
 * the value: a share provider authority string, a regex over tile prefixes, a ConnectivityManager
 * from a service or module context, a configured foreground-service notification builder, or a
 * random UUID string. Nothing is cached, so every call builds a new object. The constructor only
 * stores its arguments. invoke casts source to the type its kind expects, so a mismatched pair
 * fails with a ClassCastException only when it is invoked.
 */
package app.platform;

import kotlin.jvm.functions.Function0;

import dev.fluttercommunity.plus.share.Share;

import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.CollectionsKt;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

import core.Components;

import device.DeviceIdProvider;

import modules.NetworkModule;
import modules.NotificationModule;

import tile.TileService;

import android.app.Activity;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Build;

import com.follow.fxy.service.VpnService;

import androidx.core.app.NotificationCompatBuilder;

import java.util.UUID;

// kind selects which value invoke() produces from source.
public final class PlatformFactory
    implements Function0 {
  /**
   * Kinds 0 to 4 each pick their own branch, and any other value, negative ones included, reaches
   * the UUID branch.
   */
  public final int kind;
  public final Object source;

  public PlatformFactory(final Object source, final int kind) {
    this.kind = kind;
    this.source = source;
  }

  @Override
  public final Object invoke() {
    switch (kind) {
      case 0: {
        final Share holder = (Share) source;
        // The activity is the preferred context and target is the fallback. Only the package name
        // is read, so package a.b yields a.b.flutter.share_provider.
        Context context = (Activity) holder.activity;
        return Strings.concat((context == null ? (Context) holder.target : context).getPackageName(),
            ".flutter.share_provider");
      }
      case 1: {
        final TileService tileService = (TileService) source;
        // The prefixes are joined with |, then every dot is escaped, then the result is wrapped as
        // a group followed by .*, so prefixes [a.b, c] give (a\.b|c).*. Only dots are escaped, and
        // an empty prefix list gives ().*, which matches any text.
        return new Regex(
            Strings.concat("(", StringsKt
                    .replace(CollectionsKt.joinToString(tileService
                            .prefixes, "|", "", "",
                            -1, "...", null), ".",
                        "\\.", false), ").*"));
      }
      case 2: {
        final VpnService vpnService = (VpnService) source;
        final int state = VpnService.state;
        // The service itself serves as the Context for the lookup.
        return (ConnectivityManager)
            vpnService.getSystemService(
                ConnectivityManager.class);
      }
      case 3: {
        final NetworkModule networkModule = (NetworkModule) source;
        return (ConnectivityManager) networkModule.context.getSystemService(ConnectivityManager.class);
      }
      case 4: {
        // This intent becomes the content intent, so tapping the notification starts the launcher
        // component.
        final Intent intent = new Intent()
            .setComponent(
                Components.launcher);
        Intrinsics.checkNotNullExpressionValue(intent, "setComponent(...)");
        final NotificationCompatBuilder builder = new NotificationCompatBuilder(((NotificationModule) source).context, "Fxy");
        builder.notification.icon = 2131165335;
        builder.contentTitle = NotificationCompatBuilder.limitCharSequenceLength("FlClash");
        builder.contentIntent = Intents.activityPendingIntent(intent);
        // A priority of 1 is NotificationCompat's high priority.
        builder.priority = 1;
        builder.category = "service";
        // The foreground service behavior is set only on API level 31 and above; older levels keep the
        // builder's default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
          builder.foregroundServiceBehavior = Notification.FOREGROUND_SERVICE_IMMEDIATE;
        }
        // The ongoing flag keeps the notification from being swiped away, and the only-alert-once
        // flag stops later updates from alerting again.
        builder.setFlag(Notification.FLAG_ONGOING_EVENT);
        builder.i = true;
        builder.setFlag(Notification.FLAG_ONLY_ALERT_ONCE);
        return builder;
      }
      default: {
        ((DeviceIdProvider) source).getClass();
        UUID uuid = UUID.randomUUID();
        Intrinsics.checkNotNullExpressionValue(uuid, "randomUUID(...)");
        String string = uuid.toString();
        Intrinsics.checkNotNullExpressionValue(string, "toString(...)");
        return string;
      }
    }
  }
}
