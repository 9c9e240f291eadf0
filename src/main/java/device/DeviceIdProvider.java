/*
 * Produces new ids by invoking a platform factory function of kind 5; each newId call invokes it
 * again.
 */
package device;

import app.platform.PlatformFactory;
import kotlin.jvm.functions.Function0;

public final class DeviceIdProvider {
  public final Function0 ids = new PlatformFactory(this, 5);

  public String newId() {
    return (String) ids.invoke();
  }
}
