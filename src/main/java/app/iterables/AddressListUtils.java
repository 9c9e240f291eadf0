package app.iterables;

import kotlin.collections.CollectionsKt;

import kotlin.sequences.Sequence;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class AddressListUtils extends LinkAddressBase {
    /**
     * Empty input gives Kotlin's shared empty list and one element gives a singleton list.
     * Only longer input produces a new ArrayList.
     */
    public static List toList(Sequence iterable) {
        Iterator iterator = iterable.iterator();
        if(!iterator.hasNext()) {
            return CollectionsKt.emptyList();
        } else {
            Object first = iterator.next();
            if(!iterator.hasNext()) {
                return CollectionsKt.listOf(first);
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
