/*
 * Lazily filters the addresses produced by a LinkAddressIterator, returning only Inet6Address
 * values through a one-element lookahead kept in nextAddress and state.
 */
package app.iterables;

import java.net.Inet6Address;
import java.util.Iterator;
import java.util.NoSuchElementException;

import kotlin.jvm.internal.markers.KMappedMarker;

public final class Inet6AddressIterator implements Iterator, KMappedMarker {
    public Object nextAddress;
    // -1: not yet looked ahead, 0: exhausted, 1: nextAddress holds the next element
    public int state;
    public final Iterator addresses;

    /**
     * adapter.source must itself be an IterableAdapter whose source's source is an Iterable of
     * LinkAddress, as the LinkAddressIterator constructor requires.
     */
    public Inet6AddressIterator(IterableAdapter adapter) {
        IterableAdapter inner = (IterableAdapter) adapter.source;
        addresses = new LinkAddressIterator(inner);
        state = -1;
    }

    @Override
    public final boolean hasNext() {
        if(state == -1) {
            advance();
        }
        return state == 1;
    }

    @Override
    public final Object next() {
        if(state == -1) {
            advance();
        }

        if(state == 0) {
            throw new NoSuchElementException();
        } else {
            // Clearing the slot and resetting state to -1 makes the next hasNext or next call look
            // ahead again.
            Object nextValue = nextAddress;
            nextAddress = null;
            state = -1;
            return nextValue;
        }
    }

    public final void advance() {
        while(addresses.hasNext()) {
            Object next = addresses.next();
            if(next instanceof Inet6Address) {
                nextAddress = next;
                state = 1;
                return;
            }
        }
        // Zero is terminal, because the underlying iterator is already exhausted and every later
        // call ends here.
        state = 0;
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
