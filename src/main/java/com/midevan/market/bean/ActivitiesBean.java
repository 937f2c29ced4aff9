package com.midevan.market.bean;

import java.util.ArrayList;

/**
 * Response wrapper for a list of activity or zone entries; done and error come from DoneBean.
 */
public class ActivitiesBean extends DoneBean {

	public class  ActivitiesItem{
		/**
		 * 表示点击后显示内容
		 * */
		public int type;

		/**
		 * 专区图片 或 活动图片
		 * */
		public String img;

		public String id;

		public String url;
		/**
		 * 默认为 0 但 type 为 2 ，表示活动已支付，  1 点击后弹出购买页面
		 * */
		public int status;
	}

	public ArrayList<ActivitiesItem> data;

}
