/*
 * Group-buy reply: a done flag and a data object holding one product with title, image, current
 * and original prices and start, end and current times, as in the sample above.
 */
package com.midevan.market.bean;

public class Groupbuybean {

    /**
     * done : true
     * data : {"products":{"pid":"1","title":"测试","img":"...","current_price":"46.00","original_price"
     * :"50.00","start_time":"1509897600","end_time":"1509984000","current_time":1509940664}}
     */

    public boolean done;
    /**
     * pid : 1 title : 测试
     * current_price : 46.00 original_price : 50.00 start_time : 1509897600 end_time
     * :
     * 1509984000 current_time : 1509940664
     */

    public GroupBuyListBean data;

    public class GroupBuyListBean {
        /**
         * products is a single object, not a list, matching the sample where data.products is one
         * product.
         */
        public GroupBuyProductBean products;
    }

    public class GroupBuyProductBean {
        public String pid;
        public String title;
        public String img;
        public String current_price;
        public String original_price;
        public String start_time;
        public String end_time;
        /**
         * current_time is an int while start_time and end_time are text; sample values such as
         * 1509940664 fit below the int limit of 2147483647.
         */
        public int current_time;
    }
}
