/*
 * Immutable title and content pair that is used to redraw the service notification.
 */
package com.follow.fxy.service.models;

public final class NotificationParams {
  public final String title;
  public final String content;

  public NotificationParams(String title, String content) {
    this.title = title;
    this.content = content;
  }
}
