// Stand-in for share_plus's chooser-result receiver: holds the chosen share target ("" until one is reported).
package dev.fluttercommunity.plus.share;

public class SharePlusPendingIntent {
    public static String a = "";
}
