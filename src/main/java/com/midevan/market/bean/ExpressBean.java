/*
 * Parcel tracking reply on the done/error base: an ordered list of tracking steps, each a time, a
 * status code and a text, as in the sample above.
 */
package com.midevan.market.bean;

import java.util.ArrayList;

/**
 * "done":true,
 * "data":[{"time":"2014-09-17
 * 13:42:05","status":"31","content":"[北京市]快件已派送，already"
 * },{"time":"2014-09-17 13:40:27","status":"31","content":"[北京市]派件已签收，已签收，签收人："
 * }]
 */
public class ExpressBean extends DoneBean {

    public ArrayList<ExpressItem> data;

    public static class ExpressItem {
        public String time;
        /**
         * status is text, not a number, for example "31" in the sample.
         */
        public String status;
        public String content;

    }

}
