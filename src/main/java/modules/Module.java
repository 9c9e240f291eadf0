/*
 * Base for service modules: subclasses must implement install, and uninstall does nothing unless
 * it is overridden.
 */
package modules;

import android.content.Context;

public abstract class Module {
  public final Context context;

  protected Module(Context context) {
    this.context = context;
  }

  public abstract void install();

  public void uninstall() {
  }
}
