package app.iterables;

import java.util.Iterator;

import markers.CollectionMarker;

import traversal.TraversalIterator;
import traversal.TraversalSource;

public final class ReadOnlyIterable implements Iterable, CollectionMarker {
    public final TraversalSource source;

    public ReadOnlyIterable(TraversalSource cs) {
        source = cs;
    }

    @Override
    public final Iterator iterator() {
        // Each call starts a fresh TraversalIterator over the same source.
        return new TraversalIterator(source);
    }
}
