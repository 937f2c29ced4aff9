/*
 * Dialog offering four share targets as icons. When its layout is ready, each icon slides into
 * place from a different corner with a bouncing motion. A tap on an icon calls the matching method
 * on the ShareListener given to the constructor, and the tap does not dismiss the dialog here.
 */
package com.midevan.market.view.order;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.midevan.market.R;
import com.midevan.market.listener.ShareListener;
import com.midevan.market.view.interpolator.BounceInterpolator;

public class ShareDialog extends BaseDialog {

	private ImageView wechatIcon;
	private ImageView wechatMomentsIcon;
	private ImageView qqIcon;
	private ImageView qzoneIcon;

	// 分享目标
	private ShareListener shareTarget;

	// 动画的时长 ms
	private final static int ANIMATION_DURATION = 700;

	/**
	 * shareTarget is stored without a check and is used on every icon tap.
	 */
	public ShareDialog(Activity activity, ShareListener shareTarget) {
		super(activity);
		this.shareTarget = shareTarget;
	}

	@Override
	public void initViews() {
		wechatIcon = (ImageView) contentView.findViewById(R.id.share_dialog_wechat);
		wechatMomentsIcon = (ImageView) contentView.findViewById(R.id.share_dialog_wechat_moments);
		qqIcon = (ImageView) contentView.findViewById(R.id.share_dialog_qq);
		qzoneIcon = (ImageView) contentView.findViewById(R.id.share_dialog_qzone);

		wechatIcon.setOnClickListener(this);
		wechatMomentsIcon.setOnClickListener(this);
		qqIcon.setOnClickListener(this);
		qzoneIcon.setOnClickListener(this);
	}

	/**
	 * Runs from the runnable that BaseDialog posts in onCreate, after initViews has filled the
	 * icon fields.
	 */
	@Override
	protected void onLayoutReady() {
		// 设置动画
		BounceInterpolator bounce = new BounceInterpolator();
		// Offsets are fractions of each icon's own size. wechat starts one width to the left and
		// one height above its place, moments starts upper right, qq lower left and qzone lower
		// right. All four end at offset 0.
		TranslateAnimation wechatAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -1f,
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_SELF, 0f);
		TranslateAnimation wechatMomentsAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1f,
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_SELF, 0f);
		TranslateAnimation qqAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -1f,
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
		TranslateAnimation qzoneAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1f,
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);

		// All four use the same interpolator and the 700 ms duration, so they land together.
		wechatAnimation.setInterpolator(bounce);
		wechatAnimation.setDuration(ANIMATION_DURATION);
		wechatIcon.startAnimation(wechatAnimation);

		wechatMomentsAnimation.setInterpolator(bounce);
		wechatMomentsAnimation.setDuration(ANIMATION_DURATION);
		wechatMomentsIcon.startAnimation(wechatMomentsAnimation);

		qqAnimation.setInterpolator(bounce);
		qqAnimation.setDuration(ANIMATION_DURATION);
		qqIcon.startAnimation(qqAnimation);

		qzoneAnimation.setInterpolator(bounce);
		qzoneAnimation.setDuration(ANIMATION_DURATION);
		qzoneIcon.startAnimation(qzoneAnimation);
	}

	@Override
	public int getLayoutId() {
		return R.layout.share_dialog_layout;
	}

	@Override
	public void onClick(View v) {
		// Ids not listed here fall through without any action.
		switch (v.getId()) {
		case R.id.share_dialog_wechat:
			shareTarget.wechat();
			break;
		case R.id.share_dialog_wechat_moments:
			shareTarget.wechatMoments();
			break;
		case R.id.share_dialog_qq:
			shareTarget.qq();
			break;
		case R.id.share_dialog_qzone:
			shareTarget.qzone();
			break;
		}

	}
}
