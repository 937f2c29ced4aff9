package com.midevan.market.bean;

/**
 * 约定和后台 只要后台返回数据中有 done
 * */
public class BaseBean {

    public boolean done;
    public String  error;
}
