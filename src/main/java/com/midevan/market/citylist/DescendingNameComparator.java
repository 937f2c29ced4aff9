/*
 * Reverse of the ascending order: it swaps the arguments to Contacts.nameComparator so names sort
 * descending. Non-Contacts arguments throw ClassCastException.
 */
package com.midevan.market.citylist;

import java.util.Comparator;

final class DescendingNameComparator implements Comparator {
    @Override
    public int compare(Object lhs, Object rhs) {
        return compareNamesDesc((Contacts)lhs, (Contacts)rhs);
    }

    public int compareNamesDesc(Contacts lhs, Contacts rhs) {
        return Contacts.nameComparator.compare(rhs.name, lhs.name);
    }
}
