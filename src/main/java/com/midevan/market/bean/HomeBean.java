/*
 * Home page reply on the done/error base: category and seasonal topic groups, news items and
 * banners.
 */
package com.midevan.market.bean;

import java.util.ArrayList;

public class HomeBean extends BaseBean {

	public HomeDataBean data;

	public class HomeDataBean {
		public ArrayList<SubmitBean> category;
		public ArrayList<SubmitBean> local_season_topic;
		public ArrayList<NewsBean> news;
		public ArrayList<BannerBean> banner;
	}

}
