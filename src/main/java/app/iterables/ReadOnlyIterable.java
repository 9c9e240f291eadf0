package app.iterables;

import java.util.Iterator;

import kotlin.jvm.internal.markers.KMappedMarker;

import kotlin.text.StringsKt;

public final class ReadOnlyIterable implements Iterable, KMappedMarker {
    public final CharSequence source;

    public ReadOnlyIterable(CharSequence cs) {
        source = cs;
    }

    @Override
    public final Iterator iterator() {
        // Each call starts a fresh character iterator over the same source.
        return StringsKt.iterator(source);
    }
}
