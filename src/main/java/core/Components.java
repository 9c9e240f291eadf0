/*
 * Component name of the main activity, fixed to this app's own package.
 */
package core;

import android.content.ComponentName;

public final class Components {
  public static final ComponentName launcher = new ComponentName("com.follow.fxy", "com.follow.fxy.MainActivity");
}
