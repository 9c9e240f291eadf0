/*
 * Answers the pending share callback with SharePlusPendingIntent.result when an activity result
 * with the share request code arrives, and returns false for other codes so they stay unhandled.
 * The compareAndSet on handled lets at most one result reach the callback, and pendingCallback is
 * cleared after use. Later results with the same code are still reported as consumed but send
 * nothing.
 */
package app.platform;

import channels.Result;

import android.content.Intent;

import channels.ActivityResultListener;

import dev.fluttercommunity.plus.share.SharePlusPendingIntent;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ShareResultListener
    implements ActivityResultListener {
  public Result pendingCallback;
  public AtomicBoolean handled;
  @Override
  public final boolean onActivityResult(final int requestCode, final int resultCode,
      final Intent intent) {
    if (requestCode != 22643) {
      return false;
    }
    // The value passed on is always SharePlusPendingIntent.result; resultCode and intent are never
    // read.
    final String result = SharePlusPendingIntent.result;
    if (handled.compareAndSet(false, true)) {
      final Result callback = pendingCallback;
      if (callback != null) {
        callback.success(result);
        pendingCallback = null;
      }
    }
    return true;
  }
}
