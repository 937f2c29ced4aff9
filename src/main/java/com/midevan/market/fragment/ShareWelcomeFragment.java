/*
 * New-user welcome panel with a share button and an exit button. Sharing goes through ShareUtils,
 * with ShareActionListener as the result callback, and a completed share requests the reward
 * coupon through RewardCouponRequest. A WeChat share is handled apart: the host calls
 * checkWechatShare, which requests the coupon when ShareUtils reports sharedByWechat and no error
 * or cancel has set shareFinished. Exit is forwarded to the host activity through
 * ShareWelcomeListener.
 */
package com.midevan.market.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.midevan.market.R;
import com.midevan.market.base.BaseApplication;
import com.midevan.market.protocal.reward.CouponFactory;
import com.midevan.market.protocal.reward.CouponRequest;
import com.midevan.market.utils.ShareUtils;

import java.util.HashMap;
import java.util.Map;

public class ShareWelcomeFragment extends Fragment implements View.OnClickListener {
    /**
     * Set by a share error or cancel; once true, checkWechatShare does nothing.
     */
    private boolean shareFinished = false;
    private ShareWelcomeListener welcomeListener;

    /**
     * Created on the first share and reused; its sharedByWechat flag is read after sharing.
     */
    public ShareUtils shareUtils;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = View.inflate(getActivity(), R.layout.fragment_new_user_welcome, null);
        ImageView shareButton = (ImageView) rootView.findViewById(R.id.new_user_welcome_iv_share);
        shareButton.setOnClickListener(this);

        ImageView exitButton = (ImageView) rootView.findViewById(R.id.new_user_welcome_iv_exit);
        exitButton.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.new_user_welcome_iv_share:    //分享
                showShare();
                break;
            case R.id.new_user_welcome_iv_exit: //关闭
                // welcomeListener is assigned in onAttach only when the activity implements
                // ShareWelcomeListener.
                welcomeListener.onExit();
                break;
        }
    }

    /**
     * 显示分享
     */
    private void showShare() {
        if (shareUtils == null) {
            shareUtils = new ShareUtils();
        }
        // Content is set again on every share, so the reused ShareUtils always carries the same
        // title, image and text.
        shareUtils.setContent("示例超市", "", "www.shop.example",
                "http://www.shop.example/data/logo.png", "示例超市新春版，新用户注册立送优惠券！");
        shareUtils.showShare(getActivity(), new ShareActionListener(), null);
    }

    public void checkWechatShare() {
        if (shareUtils != null && !shareFinished) {
            if (shareUtils.sharedByWechat) {
                requestRewardCoupon();
            }
        }
    }

    private void dismissShare() {
        if (shareUtils != null) {
            shareUtils.dimissDialog();
        }
    }

    /**
     * 分享回调
     */
    class ShareActionListener implements PlatformActionListener {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            // The coupon is requested here except when ShareUtils exists, shareFinished is false
            // and sharedByWechat is set; that case is left to checkWechatShare.
            if (shareUtils == null || shareFinished || !shareUtils.sharedByWechat) {
                //除微信外获得优惠券
                requestRewardCoupon();
                dismissShare();
            }
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            dismissShare();
            shareFinished = true;
        }

        @Override
        public void onCancel(Platform platform, int i) {
            dismissShare();
            shareFinished = true;
        }
    }

    /**
     * 请求分享优惠券
     */
    private void requestRewardCoupon() {
        CouponRequest couponRequest = new RewardCouponRequest(this);
        Map<String, String> params = new HashMap<>();
        // The coupon request is keyed by the uid in BaseApplication.userData.
        params.put(CouponFactory.userIdKey, BaseApplication.userData.uid);
        couponRequest.setParams(CouponFactory.typeShareCoupon, params);
        couponRequest.getData();
    }

    /**
     * 欢迎页回调
     */
    public interface ShareWelcomeListener {
        void onExit(); //退出欢迎页
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A failed cast is only printed, and welcomeListener keeps its previous value.
            welcomeListener = (ShareWelcomeListener) activity;
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        // Any share dialog still open is closed whenever the fragment resumes.
        dismissShare();
        super.onResume();
    }
}
