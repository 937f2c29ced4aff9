/*
 * Orders Contacts objects by name, ascending, using the shared Contacts.nameComparator. The raw
 * compare casts both arguments, so any other type throws ClassCastException.
 */
package com.midevan.market.citylist;

import java.util.Comparator;

final class AscendingNameComparator implements Comparator {
    @Override
    public int compare(Object lhs, Object rhs) {
        return compareNamesAsc((Contacts)lhs, (Contacts)rhs);
    }

    public int compareNamesAsc(Contacts lhs, Contacts rhs) {
        return Contacts.nameComparator.compare(lhs.name, rhs.name);
    }
}
