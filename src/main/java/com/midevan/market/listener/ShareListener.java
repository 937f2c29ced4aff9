package com.midevan.market.listener;

/**
 * Callback with one no-argument method for each share target, four in all.
 */
public interface ShareListener {
	void wechat();

	void wechatMoments();

	void qzone();

	void qq();
}
