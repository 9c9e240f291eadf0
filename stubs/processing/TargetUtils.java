// Stand-in for the camera library's TargetUtils: names the targets of a bitmask (1 preview, 2 video, 4 image capture).
package processing;

import java.util.StringJoiner;

public class TargetUtils {
    public static String getHumanReadableName(int targets) {
        StringJoiner names = new StringJoiner("|");
        String[] all = {"PREVIEW", "VIDEO_CAPTURE", "IMAGE_CAPTURE"};
        for (int i = 0; i < all.length; i++) {
            if ((targets & 1 << i) != 0) {
                names.add(all[i]);
            }
        }
        return names.toString();
    }
}
