/*
 * Shares app content to QQ, QZone, WeChat and WeChat Moments through ShareSDK along two paths. In
 * one, setContent or setContentForNetImg first stores title, text, link, comment and image in
 * fields, and showShare then builds a OnekeyShare panel from them. In the other, shareByDIYDialog
 * opens a ShareDialog whose buttons hand one ShareParams to qq, qzone, weChat or weChatMoments.
 * Those methods fill that platform's parameters and share directly. MySharedListener closes the
 * custom dialog when the platform reports completion, error or cancel.
 */
package com.midevan.market.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.midevan.market.R;
import com.midevan.market.base.BaseApplication;
import com.midevan.market.bean.ShareParams;
import com.midevan.market.listener.ShareListener;
import com.midevan.market.view.order.ShareDialog;

import java.util.HashMap;

public class ShareUtils {
	private ShareDialog mShareDialog = null;
	private Context mContext;
	private String mUrl;
	/**
	 * mImgUlr holds a network image URL that showShare passes to setImageUrl; mImgUlrLocal holds a
	 * local file path that it passes to setImagePath.
	 */
	private String mImgUlr, mImgUlrLocal;
	private String mTitle;
	private String mText;
	private String mComment = null;
	public boolean sharedByWechat = false;
	private ProgressDialog mProgressDialog;

	/**
	 * Reads the fields set by setContent or setContentForNetImg, so one of them must run first.
	 * mUrl serves as title link, share link and site link alike, and the site name comes from the
	 * app_name string.
	 */
	public void showShare(Context context, PlatformActionListener shareListener, Object o) {
		mContext = context;
		mProgressDialog = DialogUtils.loadDialog(context);
		ShareSDK.initSDK(BaseApplication.getContext());
		OnekeyShare oks = new OnekeyShare();
		oks.disableSSOWhenAuthorize();
		oks.setTitle(mTitle);
		oks.setTitleUrl(mUrl);
		oks.setText(mText);
		oks.setImagePath(mImgUlrLocal);
		oks.setImageUrl(mImgUlr);
		oks.setUrl(mUrl);
		oks.setComment(mComment);
		oks.setSite(context.getString(R.string.app_name));
		oks.setSiteUrl(mUrl);
		// With no listener given, MySharedListener only dismisses mShareDialog, which this path
		// never creates, so the progress dialog made above is left to the caller.
		if (shareListener == null) {
			oks.setCallback(new MySharedListener());
		} else {
			oks.setCallback(shareListener);
		}
		oks.show(context);
	}

	/**
	 * The content text fills both the title and the body, and the URL fills both the link and the
	 * title link; QQ is looked up by its literal platform name.
	 */
	public void qq(ShareParams shareParams) {
		QQ.ShareParams qq = new QQ.ShareParams();
		qq.setTitle(shareParams.getContent());
		qq.setUrl(shareParams.getUrl());
		qq.setTitleUrl(shareParams.getUrl());
		qq.setText(shareParams.getContent());
		qq.setImageUrl(shareParams.getImgUrl());
		qq.setComment(shareParams.getComment());
		qq.setSite(shareParams.getSiteTitle());
		Platform platform = ShareSDK.getPlatform(BaseApplication.getContext(), "QQ");
		platform.setPlatformActionListener(new MySharedListener());
		platform.share(qq);
	}

	/**
	 * SHARE_WEBPAGE makes Moments show a link card; only title, image and link are set, so no body
	 * text is sent.
	 */
	public void weChatMoments(ShareParams shareParams) {
		WechatMoments.ShareParams sp = new WechatMoments.ShareParams();
		sp.setShareType(Platform.SHARE_WEBPAGE);
		sp.setTitle(shareParams.getContent());
		sp.setImageUrl(shareParams.getImgUrl());
		sp.setUrl(shareParams.getUrl());
		Platform platform = ShareSDK.getPlatform(BaseApplication.getContext(), WechatMoments.NAME);
		platform.setPlatformActionListener(new MySharedListener());
		platform.share(sp);
	}

	public void weChat(ShareParams shareParams) {
		Wechat.ShareParams wx = new Wechat.ShareParams();
		wx.setShareType(Platform.SHARE_WEBPAGE);
		wx.setTitle(shareParams.getContent());
		wx.setText(shareParams.getContent());
		wx.setImageUrl(shareParams.getImgUrl());
		wx.setUrl(shareParams.getUrl());
		Platform platform = ShareSDK.getPlatform(BaseApplication.getContext(), Wechat.NAME);
		platform.setPlatformActionListener(new MySharedListener());
		platform.share(wx);
	}

	/**
	 * Unlike the other three platform methods, this one is package-private and final; in this
	 * class it is reached through the custom dialog's qzone button.
	 */
	final void qzone(ShareParams shareParams) {
		QZone.ShareParams qz = new QZone.ShareParams();
		qz.setTitle(shareParams.getContent());
		qz.setTitleUrl(shareParams.getUrl());
		qz.setText(shareParams.getContent());
		qz.setImageUrl(shareParams.getImgUrl());
		qz.setSite(shareParams.getSiteTitle());
		qz.setSiteUrl(shareParams.getSiteUrl());
		Platform platform = ShareSDK.getPlatform(BaseApplication.getContext(), QZone.NAME);
		platform.setPlatformActionListener(new MySharedListener());
		platform.share(qz);
	}

	/**
	 * 自定义分享弹框
	 */
	public void shareByDIYDialog(Activity context, ShareParams params) {
		// Each dialog button forwards the same params to the matching platform method. The dialog
		// is kept in mShareDialog so MySharedListener can close it once the platform answers.
		mShareDialog = new ShareDialog(context, new ShareListener() {
			@Override
			public void wechat() {
				weChat(params);
			}

			@Override
			public void wechatMoments() {
				weChatMoments(params);
			}

			@Override
			public void qq() {
				// Qualified with ShareUtils.this because an unqualified qq() inside this anonymous
				// listener would call the listener's own qq() and recurse.
				ShareUtils.this.qq(params);
			}

			@Override
			public void qzone() {
				ShareUtils.this.qzone(params);
			}
		});
		mShareDialog.show();
		// Kept so stopShareSDK has a context when only this path was used.
		mContext = context;
	}

	/**
	 * 设置分享参数（网络图片）
	 */
	public void setContent(String title, String comment, String titleUrl, String imageUrl, String text) {
		// Only the network image URL is set here. A local path left by an earlier
		// setContentForNetImg call stays in mImgUlrLocal and is still passed on by showShare.
		this.mComment = comment;
		this.mText = text;
		this.mTitle = title;
		this.mUrl = titleUrl;
		this.mImgUlr = imageUrl;
	}

	/**
	 * 设置分享参数（本地图片）
	 */
	public void setContentForNetImg(String title, String comment, String titleUrl, String localImage, String text) {
		// Stores a local image path; any network URL from an earlier setContent call remains in
		// mImgUlr and is also passed on.
		this.mComment = comment;
		this.mText = text;
		this.mTitle = title;
		this.mUrl = titleUrl;
		this.mImgUlrLocal = localImage;
	}

	/**
	 * Uses the context saved by showShare or shareByDIYDialog; before either of them runs,
	 * mContext is null.
	 */
	public void stopShareSDK() {
		ShareSDK.stopSDK(mContext);
	}

	/**
	 * Places the given id between a fixed prefix and ".html" with no encoding, so the id appears
	 * in the link exactly as passed.
	 */
	public String getUrl(String url) {
		return "http://market.example/m-team-view-" + url + ".html";
	}

	/**
	 * Treats completion, error and cancel the same way: each only closes the custom share dialog.
	 */
	public class MySharedListener implements PlatformActionListener {
		@Override
		public void onComplete(Platform p, int i, HashMap<String, Object> t) {
			dimissDialog();
		}

		@Override
		public void onError(Platform p, int i, Throwable t) {
			dimissDialog();
		}

		@Override
		public void onCancel(Platform p, int i) {
			dimissDialog();
		}
	}

	/**
	 * The null check covers the showShare path, which never creates mShareDialog, and isShowing
	 * skips a dialog that is already closed.
	 */
	public void dimissDialog() {
		if (mShareDialog != null && mShareDialog.isShowing()) {
			mShareDialog.dismiss();
		}
	}
}
