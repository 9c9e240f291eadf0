package listeners;

import cameraimpl.ImageAvailableListener;
import cameraimpl.ImageReaderHandle;

// Kind 0: when the inner reader has an image, tells the listener about the wrapping reader (owner), not the inner one.
public final class ForwardingImageListener implements ImageAvailableListener {
    public final Object owner;
    public final ImageAvailableListener listener;
    public final int kind;

    public ForwardingImageListener(Object owner, ImageAvailableListener listener, int kind) {
        this.owner = owner;
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public void onImageAvailable(ImageReaderHandle reader) {
        // The reader argument is dropped; owner must be an ImageReaderHandle, and listeners get
        // that outer reader.
        listener.onImageAvailable((ImageReaderHandle) owner);
    }
}
