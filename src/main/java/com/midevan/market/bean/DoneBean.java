package com.midevan.market.bean;

/**
 * 独有属性 done 约定和后台
 * */
public class DoneBean {

	public boolean done;
	public String error;

}
