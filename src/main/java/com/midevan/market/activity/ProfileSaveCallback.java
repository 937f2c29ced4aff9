/*
 * Reports the result of saving the profile in UserInfoActivity. Start shows a new dialog in the
 * shared loadingDialog field, and failure and success both close it. The reply is never read, so
 * any success callback counts as a save.
 */
package com.midevan.market.activity;

import com.midevan.market.R;
import com.midevan.market.protocal.userinfo.UserFactoryProvider;
import com.midevan.market.utils.DialogUtils;
import com.midevan.market.utils.ToastUtils;

class ProfileSaveCallback extends UserFactoryProvider {
    final UserInfoActivity activity;

    ProfileSaveCallback(UserInfoActivity activity) {
        this.activity = activity;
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
        ToastUtils.showToast(activity, R.string.save_success);
        activity.loadingDialog.dismiss();
    }
}
