/*
 * Orders Contacts by rank ascending and breaks ties by score descending. For example, equal ranks
 * with scores 3 and 7 put the 7 first.
 */
package com.midevan.market.citylist;

import java.util.Comparator;

/**
 * 排序实现类
 */
public final class ContactsRankComparator implements Comparator {
    @Override
    public int compare(Object lhs, Object rhs) {
        return compareRank((Contacts)lhs, (Contacts)rhs);
    }

    public int compareRank(Contacts lhs, Contacts rhs) {
        int rankDif = lhs.rank - rhs.rank;
        return rankDif == 0? rhs.score - lhs.score : rankDif;
    }
}
