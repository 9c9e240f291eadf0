package imagedecode;

import android.graphics.ColorSpace;
import android.graphics.ImageDecoder;
import app.bridge.MultiHandler;

// Header step of the engine's default image decoder: decode to a software sRGB bitmap.
public final class DecodeListener implements ImageDecoder.OnHeaderDecodedListener {
    public final MultiHandler decoder;

    public DecodeListener(MultiHandler decoder) {
        this.decoder = decoder;
    }

    @Override
    public void onHeaderDecoded(ImageDecoder imageDecoder, ImageDecoder.ImageInfo info, ImageDecoder.Source source) {
        imageDecoder.setTargetColorSpace(ColorSpace.get(ColorSpace.Named.SRGB));
        // A software allocator yields a bitmap whose pixels can be read and copied, unlike a
        // hardware one.
        imageDecoder.setAllocator(ImageDecoder.ALLOCATOR_SOFTWARE);
    }
}
