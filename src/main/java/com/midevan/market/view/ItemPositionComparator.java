/*
 * Orders VerticalViewPager items by ascending position, comparing by subtracting one position from
 * the other.
 */
package com.midevan.market.view;

import java.util.Comparator;

final class ItemPositionComparator implements Comparator<VerticalViewPager.ItemInfo> {
    ItemPositionComparator() {
    }

    @Override
    public int compare(VerticalViewPager.ItemInfo first, VerticalViewPager.ItemInfo second) {
        return first.position - second.position;
    }
}
