package com.midevan.market.bean;

/**
 * Version check response; compare versioncode to decide whether to update.
 */
public class UpDataBean {

	/**
	 * {done: true, data: {version: "1.0.0", versioncode: "1.0"}, error: ""}
	 * done： 是否请求成功 version：版本号名称 versioncode：版本号
	 */
	public boolean done;

	// 数据
	public UpDataInfo data;

	public String error;// 错误信息

	/**
	 * data 数据格式
	 * 
	 * version：版本号名称 versioncode：版本号 force_update: 是否强制更新
	 */
	public class UpDataInfo {
		public String version;
		/**
		 * An int, while the sample shows "1.0", a string that cannot parse as int.
		 */
		public int versioncode;

		/**
		 * Stays false when the server omits the field.
		 */
		public boolean force_update = false;// 默认不强制更新

	}
}
