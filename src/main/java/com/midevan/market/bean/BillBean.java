/*
 * Bill reply on the done/error base: a list of months, each holding weekly entries with time and
 * money as text.
 */
package com.midevan.market.bean;

import java.util.List;

public class BillBean extends DoneBean{

    public List<Data> data;

    public class Data{

        public String month;

        public List<BillItemBean> data;

    }

    public class BillItemBean{

        public String week_time;

        public String week_money;


    }
}
