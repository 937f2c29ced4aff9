/*
 * Handles the avatar upload request for UserInfoActivity and holds the chosen bitmap until the
 * server answers. Start creates and shows a dialog in the activity's loadingDialog field, which
 * failure and success dismiss. A non-null reply shows the server's message and posts
 * FlagHolder(true) on the default EventBus, and only then is the bitmap put into the head image. A
 * null reply is reported as a network error.
 */
package com.midevan.market.activity;

import android.graphics.Bitmap;

import com.midevan.market.bean.CommonBean;
import com.midevan.market.event.FlagHolder;
import com.midevan.market.protocal.userinfo.UserFactoryProvider;
import com.midevan.market.utils.DialogUtils;
import com.midevan.market.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

class AvatarUploadCallback extends UserFactoryProvider {
    final UserInfoActivity activity;
    final Bitmap bitmap;

    AvatarUploadCallback(UserInfoActivity activity, Bitmap bitmap) {
        this.activity = activity;
        this.bitmap = bitmap;
    }
    @Override
    protected void failure(int type) {
        ToastUtils.showToast(activity, "网络错误");
        activity.loadingDialog.dismiss();

    }

    @Override
    protected void start(int type) {
        activity.loadingDialog = DialogUtils.loadDialog(activity, true, false);
        activity.loadingDialog.show();
    }

    @Override
    protected void success(int type, Object o) {
        activity.loadingDialog.dismiss();
        if (o == null) {
            ToastUtils.showToast(activity, "网络错误");
        } else {
            CommonBean commonBean = (CommonBean) o;
            ToastUtils.showToast(activity, commonBean.error);
            EventBus.getDefault().post(new FlagHolder(true));
            activity.headFace.setImageBitmap(bitmap);
        }
    }
}
