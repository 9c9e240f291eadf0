package app.iterables;

import collect.ListFactory;

import collections.EmptyListImpl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class AddressListUtils extends LinkAddressBase {
    /**
     * Empty input gives the shared EmptyListImpl.INSTANCE and one element gives a singleton list.
     * Only longer input produces a new ArrayList.
     */
    public static List toList(IteratorSource iterable) {
        Iterator iterator = iterable.iterator();
        if(!iterator.hasNext()) {
            return EmptyListImpl.INSTANCE;
        } else {
            Object first = iterator.next();
            if(!iterator.hasNext()) {
                return ListFactory.singletonList(first);
            } else {
                ArrayList list = new ArrayList();
                list.add(first);

                while(iterator.hasNext()) {
                    list.add(iterator.next());
                }

                return list;
            }
        }
    }
}
