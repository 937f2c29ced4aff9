package com.midevan.market.bean;

/**
 * User settings; the sex and birthday strings are passed through as sent.
 */
public class UserSetInfoBean extends BaseBean {

	/**
	 * done : true data : {"sex" : "1","birthday" : "2016-04-12","phoneNumber" : "","headerImg" :""}
	 */

	public UserSetInfo data;

	/**
	 * 用户设置信息 Bean
	 */
	public class UserSetInfo {
		/**
		 * 性别
		 */
		public String sex;

		/**
		 * 生日
		 */
		public String birthday;

		public String phoneNumber;
		public String headerImg;// 用户头像
	}
}
