/*
 * Group-buy detail reply: a done flag, error text and one product detail object with sales,
 * seller, timing, price, stock, comment and status fields.
 */
package com.midevan.market.bean;

import java.util.List;

public class GroupbuyDetailbean {

    public boolean done;
    public String error;

    public GroupbuyDetailInfo data;

    /**
     * All fields except imgs are Strings, so prices, stock, counts and times arrive as text and
     * must be parsed before any arithmetic or comparison; a missing key leaves its field null.
     */
    public class GroupbuyDetailInfo {
        public String salesvol;
        public String avatar;
        public String commentnum;
        public String pid;
        public String username;
        public String delivery_range;
        public String title;
        public List<String> imgs;
        public String fromtime;
        public String weight;
        public String station_id;
        public String star;
        public String username_s;
        public String endtime;
        public String price;
        public String disprice;
        public String stock;
        public String comment;
        public String iscollect;

        public String agreenum;
        public String boughtnum;
        public String sold;

        public String status;
        public String html_data;
        public String on_shelf;
        public String content;
        public String roup_person_count;
    }
}
