// Stand-in for the camera library's ImageInfo: a frame's tag bundle, timestamp and flash state.
package imaging;

import cameraimpl.TagBundle;

public interface ImageInfo {
    TagBundle getTagBundle();

    long getTimestamp();

    int getFlashState();
}
