// Stand-in for the camera library's Quirks: the workarounds a device was given; get and getQuirk return the one of exactly that class.
package corequirks;

import java.util.ArrayList;

public class Quirks extends ArrayList<Object> {
    public Object get(Class<?> cls) {
        for (Object quirk : this) {
            if (quirk.getClass() == cls) {
                return quirk;
            }
        }
        return null;
    }

    public <T> T getQuirk(Class<T> cls) {
        return cls.cast(get(cls));
    }
}
