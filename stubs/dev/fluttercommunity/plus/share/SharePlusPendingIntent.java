// Stand-in for share_plus's chooser-result receiver: the chooser sends it the chosen target, which it holds ("" until one is reported).
package dev.fluttercommunity.plus.share;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

public class SharePlusPendingIntent extends BroadcastReceiver {
    public static String result = "";

    @Override
    public void onReceive(Context context, Intent intent) {
        ComponentName chosen = intent.getParcelableExtra(Intent.EXTRA_CHOSEN_COMPONENT, ComponentName.class);
        if (chosen != null) {
            result = chosen.flattenToString();
        }
    }
}
