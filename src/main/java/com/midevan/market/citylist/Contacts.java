package com.midevan.market.citylist;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

/**
 * 城市搜索的一条结果：城市名、显示的地区文字，以及排序用的 rank（越小越靠前）和 score（越大越靠前）。
 */
public class Contacts {

    /**
     * Orders Chinese names the way a Chinese reader expects (by pinyin).
     */
    static final Comparator<Object> nameComparator = Collator.getInstance(Locale.CHINA);

    /**
     * rank and score have no getters; code in this package reads the fields directly.
     */
    String name;
    String area;
    int rank;
    int score;

    public Contacts(String name, String area, int rank, int score) {
        this.name = name;
        this.area = area;
        this.rank = rank;
        this.score = score;
    }

    public String getName() {
        return name;
    }

    public String getArea() {
        return area;
    }
}
