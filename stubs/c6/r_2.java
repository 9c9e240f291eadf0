// Stand-in for Flutter's ActivityResultListener under the name ShareResultListener uses, whose method is a.
package c6;

import android.content.Intent;

public interface r_2 extends ActivityResultListener {
    boolean a(int requestCode, int resultCode, Intent data);

    default boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return a(requestCode, resultCode, data);
    }
}
