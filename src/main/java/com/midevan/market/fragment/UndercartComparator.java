/*
 * Comparator used by SortProductsTask that orders cart products by undercart value, largest first.
 */
package com.midevan.market.fragment;

import com.midevan.market.bean.NewProductBean;

import java.util.Comparator;

class UndercartComparator implements Comparator {
    final SortProductsTask owner;

    UndercartComparator(SortProductsTask owner) {
        this.owner = owner;
    }

    @Override
    public int compare(Object o, Object o1) {
        return compareUndercart((NewProductBean) o, (NewProductBean) o1);
    }

    /**
     * Returns -1 when o1 has the larger value, so values 0, 2, 1 sort to 2, 1, 0.
     */
    public int compareUndercart(NewProductBean o1, NewProductBean o2) {
        // Equal values give 0, so equal items keep their order.
        return o1.getUndercart() > o2.getUndercart() ? -1 : (o1.getUndercart() < o2.getUndercart() ? 1 : 0);
    }
}
