// Stand-in for the emoji library's editable factory: a lock, the shared instance, and the optional layout watcher class.
package emoji;

import android.text.Editable;

public class EmojiEditableFactory extends Editable.Factory {
    public static final Object INSTANCE_LOCK = new Object();
    public static Editable.Factory instance;
    public static Class<?> watcherClass;
}
