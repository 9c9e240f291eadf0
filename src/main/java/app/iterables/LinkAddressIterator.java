/*
 * Maps each LinkAddress from a wrapped Iterable to its InetAddress through getAddress, as a
 * read-only iterator.
 */
package app.iterables;

import android.net.LinkAddress;

import java.util.Iterator;

import kotlin.jvm.internal.markers.KMappedMarker;

public final class LinkAddressIterator implements Iterator, KMappedMarker {
    public final Iterator delegate;

    @Override
    public final boolean hasNext() {
        return delegate.hasNext();
    }

    @Override
    public final Object next() {
        return ((LinkAddress) delegate.next()).getAddress();
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    /**
     * adapter.source must be an IterableAdapter whose source is an Iterable of LinkAddress;
     * hasNext reports exactly what this delegate reports.
     */
    public LinkAddressIterator(IterableAdapter adapter) {
        delegate = ((Iterable) ((IterableAdapter) adapter.source).source).iterator();
    }
}
