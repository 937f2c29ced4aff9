/*
 * Comment list reply: a done flag, error text and items of order, goods and user ids with a time;
 * each item nests a user object, and a Business type pairs content with time.
 */
package com.midevan.market.bean;

import java.util.ArrayList;

public class CommentsBean {

    public boolean done;
    public String error;

    public ArrayList<ItemBean> data;

    public class ItemBean {

        public String order_id;
        public String goods_id;
        public String user_id;
        public String time;

        public Comment user;

        public class Business {
            public String content;
            public String time;
        }

        public class Comment {
        }
    }
}
