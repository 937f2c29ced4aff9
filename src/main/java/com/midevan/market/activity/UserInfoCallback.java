/*
 * Loads user info for UserInfoActivity. Replies of type TYPE_USER_SET_INFO are passed to
 * showUserInfo, while other types only close the dialog.
 */
package com.midevan.market.activity;

import com.midevan.market.bean.UserSetInfoBean;
import com.midevan.market.protocal.userinfo.UserFactoryProvider;
import com.midevan.market.protocal.userinfo.UserRequestFactory;

class UserInfoCallback extends UserFactoryProvider {
    final UserInfoActivity activity;

    UserInfoCallback(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void failure(int type) {
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
    }

    @Override
    protected void start(int type) {
        // Unlike the other user callbacks, this one does not create the dialog, so the activity
        // must set loadingDialog before the request starts.
        activity.loadingDialog.show();
    }

    @Override
    protected void success(int type, Object o) {
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
        if (UserRequestFactory.TYPE_USER_SET_INFO == type) {
            UserSetInfoBean info = (UserSetInfoBean) o;
            activity.showUserInfo(info);
        }
    }
}
