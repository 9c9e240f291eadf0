/*
 * Adapts a stored source to a Kotlin Sequence whose iterator depends on kind: 0 filters for IPv6
 * addresses, 1 returns the stored iterator, 2 maps LinkAddress values, and any other kind asks an
 * Iterable.
 */
package app.iterables;

import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;

import java.util.Iterator;

public final class IterableAdapter implements Sequence {
    public final Object source;
    public final int kind;

    public IterableAdapter(Object iterable, int iteratorProducer) {
        kind = iteratorProducer;
        source = iterable;
    }

    @Override
    public final Iterator iterator() {
        switch (kind) {
            case 0:
                return new Inet6AddressIterator(this);
            case 1:
                // Kind 1 hands out the same iterator on every call, so the sequence can be walked
                // only once.
                return ((Iterator) source);
            case 2:
                return  new LinkAddressIterator(this);
            default:
                return ((Iterable) source).iterator();
        }
    }

    public IterableAdapter(IterableAdapter source, Function1 mapper) {
        // Kind 2 makes iterator() return a LinkAddressIterator built from this adapter.
        kind = 2;
        this.source = source;
    }
}
