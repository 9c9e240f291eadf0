// Stand-in for the emoji library's editable factory: a lock, the shared instance, and the optional layout watcher class.
package D0;

import android.text.Editable;

public class a_2 extends Editable.Factory {
    public static final Object a = new Object();
    public static Editable.Factory b;
    public static Class<?> c;
}
